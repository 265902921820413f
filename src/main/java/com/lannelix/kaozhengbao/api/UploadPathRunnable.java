/*
 * Captures a FileUploadApi and a file path so that uploadFile(path) runs later, on whatever thread
 * executes this Runnable.
 */
package com.lannelix.kaozhengbao.api;

class UploadPathRunnable implements Runnable {

        final FileUploadApi uploadApi;
        final String path;

        UploadPathRunnable(FileUploadApi uploadApi, String path) {
            this.uploadApi = uploadApi;
            this.path = path;
        }

        @Override
        public void run() {
            uploadApi.uploadFile(path);
        }

    }
