package flc.ast.adapter;

/**
 * A wallpaper category's rows: the same tall thumbnail tiles as the flat wallpapers.
 */
public class HomeAdapter extends FlatAdapter {
}
