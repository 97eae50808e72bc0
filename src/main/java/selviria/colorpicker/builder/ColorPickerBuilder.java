/*
 * Collects the picker's options through chained setters and, in build, assembles an AlertDialog
 * around a vertical layout holding a ColorWheelView and, if asked, an EditText under it. The wheel
 * and the edit box keep each other in step: a touch on the wheel writes its color into the box as
 * hex and passes it to the color listener, and a typed color that parses is pushed into the wheel.
 * The color listener and the positive callback are read from the builder when events happen, not
 * when build runs. The positive button takes whatever color the wheel holds at that moment.
 */
package selviria.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;

import selviria.colorpicker.dialog.ColorListCallback;
import selviria.colorwheel.ColorShape;
import selviria.colorwheel.ColorWheelView;
import selviria.listener.IntValueListener;

/**
 * Builds a color picker dialog: a color wheel opened at the initial color, and with
 * showColorEdit an edit box holding the selected color as hex, where a typed hex selects that
 * color.
 */
public class ColorPickerBuilder {
    private final Context context;
    private String title;
    private int initialColor;
    private ColorShape shape;
    private int density;
    private IntValueListener colorListener;
    private String positiveText, negativeText;
    private ColorListCallback positiveCallback;
    private DialogInterface.OnClickListener negativeListener;
    private boolean showColorEdit;
    private int colorEditTextColor;

    private ColorPickerBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerBuilder with(Context context) {
        return new ColorPickerBuilder(context);
    }

    public ColorPickerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerBuilder initialColor(int color) {
        this.initialColor = color;
        return this;
    }

    public ColorPickerBuilder shape(ColorShape shape) {
        this.shape = shape;
        return this;
    }

    public ColorPickerBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerBuilder setColorListener(IntValueListener listener) {
        this.colorListener = listener;
        return this;
    }

    public ColorPickerBuilder setPositiveButton(String text, ColorListCallback callback) {
        this.positiveText = text;
        this.positiveCallback = callback;
        return this;
    }

    public ColorPickerBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public ColorPickerBuilder showColorEdit(boolean show) {
        this.showColorEdit = show;
        return this;
    }

    public ColorPickerBuilder setColorEditTextColor(int color) {
        this.colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        final ColorWheelView wheel = new ColorWheelView(context, shape, density, initialColor);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The wheel is 250 dp square, turned into pixels: on a screen with density 2 that is 500
        // px.
        int size = (int) (250 * context.getResources().getDisplayMetrics().density);
        layout.addView(wheel, new LinearLayout.LayoutParams(size, size));
        // When the box is off this stays null, and the wheel listener below checks for that before
        // writing to it.
        final EditText colorEdit = showColorEdit ? new EditText(context) : null;
        if (colorEdit != null) {
            // An unset text color is the int default 0, which Android reads as fully transparent.
            colorEdit.setTextColor(colorEditTextColor);
            // The text is set before the watcher is attached, so this first value is not fed back
            // into the wheel.
            colorEdit.setText(toHex(initialColor));
            colorEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable text) {
                    try {
                        // Color.parseColor takes #RRGGBB, #AARRGGBB and a few color names, and
                        // throws IllegalArgumentException for anything else, such as a half-typed
                        // value.
                        int color = Color.parseColor(text.toString());
                        // A wheel touch writes its own color into the box and comes back through
                        // here; skipping an equal color keeps setSelectedColor from clearing the
                        // outline on the touched cell.
                        if (color != wheel.getSelectedColor())
                            wheel.setSelectedColor(color);
                    } catch (IllegalArgumentException e) {
                        // Not a color (yet): the selection stays.
                    }
                }
            });
            layout.addView(colorEdit);
        }
        // Writing the hex here fires the watcher above, which finds the same color and leaves the
        // wheel alone.
        wheel.setListener(new IntValueListener() {
            @Override
            public void onValueSelected(int color) {
                if (colorEdit != null)
                    colorEdit.setText(toHex(color));
                if (colorListener != null)
                    colorListener.onValueSelected(color);
            }
        });
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read at click time, so a color typed into the box counts as well as a
                        // touched one.
                        int color = wheel.getSelectedColor();
                        // The one color is passed twice: as the selected color and as the only
                        // entry of the list.
                        positiveCallback.onColorsSelected(dialog, color, new Integer[]{color});
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }

    private static String toHex(int color) {
        // Eight upper-case hex digits, alpha first: opaque red 0xFFFF0000 becomes "#FFFF0000",
        // which parseColor reads back as the same int.
        return String.format("#%08X", color);
    }
}
