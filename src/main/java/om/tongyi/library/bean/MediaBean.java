/*
 * Fixed once built: the type code and path are set only in the constructor, and there are no
 * setters.
 */
package om.tongyi.library.bean;

/**
 * A picked file: type 1 image, 2 video, 3 audio.
 */
public class MediaBean {
    private int type;
    private String filePath;

    public MediaBean(int type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }
}
