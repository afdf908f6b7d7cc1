package com.gardeza.my.love.pictur.sticker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

/**
 * Launcher activity: shows one sticker category as a grid. The category, 0 to 6, comes from the
 * int extra "category" of the starting intent, 0 (kiss) when there is none.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setAdapter(new StickerGridAdapter(this, getIntent().getIntExtra("category", 0), gridView));
        setContentView(gridView);
    }
}
