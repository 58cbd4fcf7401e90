package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Stand-in for the ImagePreview library: start() opens one picture in a plain full-screen viewer.
 * H() and I() set options of the library's viewer that this plain one does not have.
 */
public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private String path;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String path) {
        this.path = path;
        return this;
    }

    public ImagePreview H(boolean option) {
        return this;
    }

    public ImagePreview I(boolean option) {
        return this;
    }

    public void start() {
        context.startActivity(new Intent(context, ViewerActivity.class).putExtra("path", path));
    }

    public static class ViewerActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
            setContentView(imageView);
        }
    }
}
