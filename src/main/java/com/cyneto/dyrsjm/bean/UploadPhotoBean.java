package com.cyneto.dyrsjm.bean;

public class UploadPhotoBean {

    /** URL of the uploaded picture. */
    private String preview;
    /** 1 for the cover picture. */
    private int is_main;

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public int getIs_main() {
        return is_main;
    }

    public void setIs_main(int is_main) {
        this.is_main = is_main;
    }
}
