/*
 * Wraps a FileUploadApi so that calling its onError() can be scheduled wherever a Runnable is
 * accepted.
 */
package com.lannelix.kaozhengbao.api;

class UploadErrorCallbackRunnable implements Runnable {

        final FileUploadApi uploadApi;

        UploadErrorCallbackRunnable(FileUploadApi uploadApi) {
            this.uploadApi = uploadApi;
        }

        @Override
        public void run() {
            uploadApi.onError();
        }

    }
