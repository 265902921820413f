/*
 * A Runnable that calls onError() on the FileUploadApi captured at construction, so the error
 * callback can be posted.
 */
package com.lannelix.kaozhengbao.api;

class UploadErrorRunnable implements Runnable {

        final FileUploadApi uploadApi;

        UploadErrorRunnable(FileUploadApi uploadApi) {
            this.uploadApi = uploadApi;
        }

        @Override
        public void run() {
            uploadApi.onError();
        }

    }
