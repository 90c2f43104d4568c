/* Stand-in for the app maker's base library (stark.common), which can't be had: one resource of a tag. */
package stark.common.bean;

public class StkResBean {
    private final String url;
    private final String thumbUrl;

    public StkResBean(String url, String thumbUrl) {
        this.url = url;
        this.thumbUrl = thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
