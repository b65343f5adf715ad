/*
 * Upload response that adds a nested bean carrying the image address to the common success and
 * notice fields.
 */
package com.evdazo.f3.android.corea.personalcentre;

/**
 * 上传头像的应答，bean.icon 为图片地址
 */
public class OutUploadPic extends BaseResponse {
    private Bean bean;

    public Bean getBean() {
        return bean;
    }

    public void setBean(Bean bean) {
        this.bean = bean;
    }

    /**
     * Static nested, so it can be created without an OutUploadPic instance.
     */
    public static class Bean {
        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
