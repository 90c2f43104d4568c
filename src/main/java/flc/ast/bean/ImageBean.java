/*
 * Holds two drawable resource ids, set once in the constructor and read directly through the
 * public fields.
 */
package flc.ast.bean;

/**
 * A picture template: imageRes is its tile in the template list, previewRes the overlay shown over
 * the picture.
 */
public class ImageBean {
    public int imageRes;
    public int previewRes;

    public ImageBean(int imageRes, int previewRes) {
        this.imageRes = imageRes;
        this.previewRes = previewRes;
    }
}
