// Stand-in for the maker's colour picker: red, green and blue sliders, the old and the new colour
// side by side; OK returns "int_no" and "int_new_color", Cancel returns nothing.
package jp.co.ralsafen.nsdev.colorpickerlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public class NSDEV_ColorPicker_Activity extends Activity {
    private SeekBar[] seekBars;
    private View viewNewColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdev_colorpicker);
        final Intent intent = getIntent();
        int oldColor = intent.getIntExtra("int_old_color", Color.GRAY);
        ((TextView) findViewById(R.id.tv_colorpicker_title)).setText(intent.getStringExtra("str_title"));
        findViewById(R.id.view_old_color).setBackgroundColor(oldColor);
        viewNewColor = findViewById(R.id.view_new_color);
        seekBars = new SeekBar[]{findViewById(R.id.sb_red), findViewById(R.id.sb_green), findViewById(R.id.sb_blue)};
        int[] values = {Color.red(oldColor), Color.green(oldColor), Color.blue(oldColor)};
        for (int i = 0; i < seekBars.length; i++) {
            seekBars[i].setProgress(values[i]);
            seekBars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    viewNewColor.setBackgroundColor(getNewColor());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        viewNewColor.setBackgroundColor(getNewColor());
        findViewById(R.id.btn_colorpicker_ok).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("int_no", intent.getIntExtra("int_no", -1)).putExtra("int_new_color", getNewColor()));
            finish();
        });
        findViewById(R.id.btn_colorpicker_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    private int getNewColor() {
        return Color.rgb(seekBars[0].getProgress(), seekBars[1].getProgress(), seekBars[2].getProgress());
    }
}
