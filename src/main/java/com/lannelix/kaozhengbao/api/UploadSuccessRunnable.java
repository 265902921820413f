/*
 * Delivers a path and the getData() value of an AvatarData reply to FileUploadApi.onSuccess when
 * this Runnable runs. data must not be null at that point.
 */
package com.lannelix.kaozhengbao.api;

import com.lannelix.kaozhengbao.data.api.AvatarData;

class UploadSuccessRunnable implements Runnable {

        final FileUploadApi uploadApi;
        final String path;
        final AvatarData data;

        UploadSuccessRunnable(FileUploadApi uploadApi, String path, AvatarData data) {
            this.uploadApi = uploadApi;
            this.path = path;
            this.data = data;
        }

        @Override
        public void run() {
            uploadApi.onSuccess(path, data.getData());
        }

    }
