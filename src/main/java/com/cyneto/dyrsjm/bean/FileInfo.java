/*
 * Describes one stored file by id, original name, URL, creation time, bidding id and two type
 * codes, plus a boolean isCheck flag; every accessor just stores or returns its field.
 */
package com.cyneto.dyrsjm.bean;

public class FileInfo {

    private int id;
    private String original_file;
    private String file_url;
    /**
     * An int, so any value above 2147483647 cannot be held; like the other int fields it reads 0
     * when unset.
     */
    private int create_time;
    private int bidding_id;
    /**
     * file_type and type are separate codes; nothing in this class relates one to the other.
     */
    private int file_type;
    private int type;

    /**
     * Accessors are isCheck and setCheck, so bean-style tools see a property named check; the flag
     * starts out false.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOriginal_file() {
        return original_file;
    }

    public void setOriginal_file(String original_file) {
        this.original_file = original_file;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getBidding_id() {
        return bidding_id;
    }

    public void setBidding_id(int bidding_id) {
        this.bidding_id = bidding_id;
    }

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
