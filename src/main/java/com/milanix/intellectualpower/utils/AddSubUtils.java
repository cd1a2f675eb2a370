/*
 * A quantity stepper made of a minus button, a number field and a plus button. Button clicks move
 * currentNumber by step while keeping it between minValue and the lower of buyMax and inventory.
 * Every text change, including the field updates made by the buttons and by setNumber, goes
 * through validateInput. validateInput reports accepted values to OnValueChangedListener together
 * with position, and OnLimitListener is told when a bound is hit. Setters return this so calls can
 * be chained. They only store values and do not re-clamp the number already shown.
 */
package com.milanix.intellectualpower.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milanix.intellectualpower.R;

/**
 * 用于显示加减Item和显示数量
 */
public class AddSubUtils extends LinearLayout implements TextWatcher, View.OnClickListener {


    /**
     * Each callback receives the bound that was hit, not the attempted value.
     */
    public interface OnLimitListener {

        //到达最小值
        void onMinReached(int minValue);

        //到达购买上限
        void onBuyMaxExceeded(int buyMax);

        //库存不足
        void onInventoryExceeded(int inventory);
    }

    //购买上限
    private int buyMax = Integer.MAX_VALUE;

    //当前值数值
    private int currentNumber = 1;
    //库存
    private int inventory = Integer.MAX_VALUE;
    //最下值
    private int minValue = 1;
    //步增值
    private int step = 1;
    /**
     * Opaque to this view; it is passed back unchanged with every value change so a caller can
     * tell instances apart, for example rows in a list.
     */
    private int position = 0;
    private EditText et_input;
    private ImageView ic_plus;
    private ImageView ic_minus;
    private OnValueChangedListener valueListener;
    private OnLimitListener limitListener;

    public AddSubUtils(Context context) {
        this(context, null);
    }

    public AddSubUtils(Context context, AttributeSet attr) {
        this(context, attr, 0);

    }

    /**
     * The two shorter constructors both lead here, so the layout is built the same way whether the
     * view comes from XML or from code.
     */
    public AddSubUtils(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }


    //颜色待解决
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // Runs with or without attributes, so the layout is always inflated and the views are set.
        TypedArray atarray = getContext().obtainStyledAttributes(attrs, R.styleable.AddSubUtils);
        // The field is editable unless the attribute turns it off.
        boolean isEdit = atarray.getBoolean(R.styleable.AddSubUtils_sub_editable, true);
        atarray.getString(R.styleable.AddSubUtils_input_number);
        // A default of -1 marks a size as not set; the checks below apply sizes only when they are
        // above zero.
        int ic_width = atarray.getDimensionPixelSize(R.styleable.AddSubUtils_button_widthdimen_, -1);
        int et_width = atarray.getDimensionPixelSize(R.styleable.AddSubUtils_input_number_widthdimen, -1);
        int text_size = atarray.getDimensionPixelSize(R.styleable.AddSubUtils_text_size, -1);
        int text_color = atarray.getColor(R.styleable.AddSubUtils_input_text_color, Color.BLACK);
        Drawable view_bg = atarray.getDrawable(R.styleable.AddSubUtils_view_background);
        Drawable lisubtn_bg = atarray.getDrawable(R.styleable.AddSubUtils_sub_button_background);
        Drawable addbtn_bg = atarray.getDrawable(R.styleable.AddSubUtils_add_button_background);
        Drawable et_bg = atarray.getDrawable(R.styleable.AddSubUtils_text_background);
        Drawable lisubtn = atarray.getDrawable(R.styleable.AddSubUtils_sub_button_imgsrc);
        Drawable addbtn = atarray.getDrawable(R.styleable.AddSubUtils_add_button_imgsrc);
        // Recycled only after every attribute has been read; nothing is read from the array after
        // this.
        atarray.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated buttons and field directly to this
        // LinearLayout.
        inflater.inflate(R.layout.add_sub_layout, this);
        ic_plus = findViewById(R.id.ic_plus);
        ic_minus = findViewById(R.id.ic_minus);
        et_input = findViewById(R.id.et_input);
        //设置监听
        ic_plus.setOnClickListener(this);
        ic_minus.setOnClickListener(this);
        // The watcher is registered here, so every later setText on the field runs validateInput.
        et_input.addTextChangedListener(this);
        setEditable(isEdit);
        et_input.setTextColor(text_color);
        //设置控件大小
        if (ic_width > 0) {
            // Both buttons share one LayoutParams with the given pixel width and full height.
            LayoutParams params = new LayoutParams(ic_width, LayoutParams.MATCH_PARENT);
            ic_plus.setLayoutParams(params);
            ic_minus.setLayoutParams(params);
        }
        if (et_width > 0) {
            LayoutParams params = new LayoutParams(et_width, LayoutParams.MATCH_PARENT);
            et_input.setLayoutParams(params);
        }
        if (text_color > 0) {
            et_input.setTextSize(text_color);
        }
        if (text_size > 0) {
            // getDimensionPixelSize has already converted the dimension to pixels, so the size is
            // applied in COMPLEX_UNIT_PX to avoid scaling it twice.
            et_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        }
        if (view_bg != null) {
            this.setBackgroundDrawable(view_bg);
        }
        if (et_bg != null) {
            et_input.setBackground(et_bg);
        }
        if (lisubtn_bg != null) {
            ic_minus.setBackground(lisubtn_bg);
        }
        if (addbtn_bg != null) {
            ic_plus.setBackground(addbtn_bg);
        }
        if (lisubtn != null) {
            ic_minus.setImageDrawable(lisubtn);
        }
        if (addbtn != null) {
            ic_plus.setImageDrawable(addbtn);
        }
    }


    
    /**
     * The no-argument DigitsKeyListener accepts digits only, with no sign or decimal point.
     * Turning editing off removes focus and the key listener, so typing stops, but the buttons
     * still change the value.
     */
    private void setEditable(boolean isEditable) {
        if (isEditable) {
            et_input.setFocusable(true);
            et_input.setKeyListener(new DigitsKeyListener());
        } else {
            et_input.setFocusable(false);
            et_input.setKeyListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ic_plus) {
            // The effective ceiling is the smaller of buyMax and inventory; with step above 1 the
            // value is capped at it, e.g. 9 + 5 with a ceiling of 10 gives 10.
            int max = Math.min(buyMax, inventory);
            if (currentNumber < max) {
                currentNumber = Math.min(currentNumber + step, max);
                et_input.setText(currentNumber + "");
            } else if (inventory < buyMax) {
                onInventoryReached();
            } else {
                onBuyMaxReached();
            }
        } else if (id == R.id.ic_minus) {
            // Likewise minus is held at minValue when step is above 1, e.g. 3 - 5 with a floor of 1
            // gives 1.
            if (currentNumber > minValue) {
                currentNumber = Math.max(currentNumber - step, minValue);
                et_input.setText(currentNumber + "");
            } else {
                onMinReached();
            }
        } else if (id == R.id.et_input) {
            et_input.setSelection(et_input.getText().toString().length());
        }
    }

    private void onMinReached() {
        if (limitListener != null) {
            limitListener.onMinReached(minValue);
        }
    }

    private void onBuyMaxReached() {
        if (limitListener != null) {
            limitListener.onBuyMaxExceeded(buyMax);
        }
    }

    private void onInventoryReached() {
        if (limitListener != null) {
            limitListener.onInventoryExceeded(inventory);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int cnt) {
        validateInput();
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * When the typed value is below minValue, the field is reset to minValue. That setText
     * re-enters this method, which then sees an in-range value. Above the ceiling, the typed text
     * and currentNumber are left as they are and only the limit listener hears about it. For
     * example, with a ceiling of 5, typing 8 keeps currentNumber at its previous value. Values in
     * range become currentNumber and are reported.
     */
    private void validateInput() {
        int value = getNumber();
        if (value < minValue) {
            currentNumber = minValue;
            et_input.setText(currentNumber + "");
            if (valueListener != null) {
                valueListener.onValueChanged(currentNumber, position);
            }
        } else if (value > Math.min(buyMax, inventory)) {
            if (inventory < buyMax) {
                onInventoryReached();
            } else {
                onBuyMaxReached();
            }
        } else {
            currentNumber = value;
            if (valueListener != null) {
                valueListener.onValueChanged(currentNumber, position);
            }
        }
    }

    /**
     * The value is clamped before it is shown, for example setNumber(20) with buyMax 10 and
     * inventory 5 gives 5. The setText then runs validateInput, so the value listener hears about
     * it too.
     */
    public AddSubUtils setNumber(int number) {
        if (number < minValue) {
            currentNumber = minValue;
        } else {
            currentNumber = Math.min(Math.min(buyMax, inventory), number);
        }
        et_input.setText(currentNumber + "");
        return this;
    }

    /**
     * Reads whatever the field holds. Empty or non-numeric text, and digit strings beyond the int
     * range (for example "99999999999"), throw NumberFormatException. In that case the field is
     * rewritten to minValue, which fires the text watcher again, and minValue is returned.
     */
    public int getNumber() {
        int value;
        try {
            value = Integer.parseInt(et_input.getText().toString());
        } catch (NumberFormatException e) {
            value = minValue;
            et_input.setText(value + "");
        }
        return value;
    }

    public int getInventory() {
        return inventory;
    }

    /**
     * Only stores the new limit; a number already shown above it stays until the next click or
     * edit.
     */
    public AddSubUtils setInventory(int inventory) {
        this.inventory = inventory;
        return this;
    }

    public AddSubUtils setInventoryValue(Object goods) {

        this.inventory = inventory;
        return this;


    }

    public int getBuyMax() {
        return buyMax;
    }

    public AddSubUtils setBuyMax(int buyMax) {
        this.buyMax = buyMax;
        return this;
    }

    public AddSubUtils setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Like the other setters, it does not move a current value that is now below the new floor.
     */
    public AddSubUtils setMinValue(int minValue) {
        this.minValue = minValue;
        return this;
    }

    public AddSubUtils setLimitListener(OnLimitListener listener) {
        this.limitListener = listener;
        return this;
    }

    public AddSubUtils setValueListener(OnValueChangedListener listener) {
        this.valueListener = listener;
        return this;
    }

    public int getStep() {
        return step;
    }

    /**
     * Used by both buttons; the results are still capped at the floor and ceiling in onClick.
     */
    public AddSubUtils setStep(int step) {
        this.step = step;
        return this;
    }

    /**
     * Called with the accepted value and the position set through setPosition.
     */
    public interface OnValueChangedListener {
        void onValueChanged(int value, int position);
    }


}
