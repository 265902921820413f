/*
 * A Runnable that calls onFinish() on the FileUploadApi it was built with, so the finish callback
 * can be posted.
 */
package com.lannelix.kaozhengbao.api;

class UploadFinishRunnable implements Runnable {

        final FileUploadApi uploadApi;

        UploadFinishRunnable(FileUploadApi uploadApi) {
            this.uploadApi = uploadApi;
        }

        @Override
        public void run() {
            uploadApi.onFinish();
        }

    }
