/*
 * Works out a daily calorie figure from the user's sex, age, weight, height, activity level and
 * goal, then shows it and stores it in a local history. The listeners keep each text field and its
 * seek bar in step, and record the chosen sex, activity factor and target in fields. The count
 * button reads those fields. It first computes a basal rate, then scales it by the activity
 * factor, adds the target, and formats the result. Each successful calculation is also written
 * through Sqlite together with a BMI value. A banner ad loads half a second after the view is
 * built, and onDestroy cancels or releases it.
 */
package com.alrevex.counter.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrevex.counter.R;
import com.alrevex.counter.Sqlite;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

public class HomeFragment extends Fragment {
    RadioGroup activityRadioGroup, targetRadioGroup;
    AdView adView;
    Handler adHandler;
    TextView femaleTextView, maleTextView, resultTextView, statusTextView;
    EditText ageEditText, weightEditText, heightEditText;
    ImageButton femaleImageButton, maleImageButton;
    SeekBar ageSeekBar, weightSeekBar, heightSeekBar;
    Button countButton;
    /**
     * GENDER always holds one of the two constants, since only the two gender listeners assign it.
     * It starts as male, so count treats the user as male until the female button is tapped.
     */
    String
            MALE = "male",
            FEMALE = "female",
            GENDER = MALE;

    /**
     * The activity constants multiply the basal rate, and the target constants are kilocalories
     * added afterwards. ACTIVITY and TARGET start at idle and stability and only change when a
     * radio button is checked.
     */
    double
            IDLE_ACTIVITY = 1.2,
            LOW_ACTIVITY = 1.3,
            MEDIUM_ACTIVITY = 1.55,
            HIGH_ACTIVITY = 1.7,
            STABILITY_TARGET = 0,
            INCREASE_TARGET = 300,
            DECREASE_TARGET = -500,
            ACTIVITY = IDLE_ACTIVITY,
            TARGET = STABILITY_TARGET;

    /**
     * Marks female in yellow and resets male to white; the male listener does the reverse. This
     * keeps the highlight in step with GENDER, with one of the two highlighted at a time.
     */
    View.OnClickListener femaleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GENDER = FEMALE;
            femaleImageButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
            maleImageButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            femaleTextView.setTextColor(getResources().getColor(R.color.yellow));
            maleTextView.setTextColor(getResources().getColor(R.color.white));
        }
    };
    View.OnClickListener maleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GENDER = MALE;
            femaleImageButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            maleImageButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow)));
            femaleTextView.setTextColor(getResources().getColor(R.color.white));
            maleTextView.setTextColor(getResources().getColor(R.color.yellow));
        }
    };
    RadioGroup.OnCheckedChangeListener activityOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any checked id not listed falls through the switch and leaves ACTIVITY at its
            // previous value; the target switch below behaves the same way.
            switch (checkedId) {
                case R.id.idle_radioBtn:
                    ACTIVITY = IDLE_ACTIVITY;
                    break;
                case R.id.low_radioBtn:
                    ACTIVITY = LOW_ACTIVITY;
                    break;
                case R.id.medium_radioBtn:
                    ACTIVITY = MEDIUM_ACTIVITY;
                    break;
                case R.id.high_radioBtn:
                    ACTIVITY = HIGH_ACTIVITY;
                    break;
            }
        }
    };
    RadioGroup.OnCheckedChangeListener targetOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.stability_radioBtn:
                    TARGET = STABILITY_TARGET;
                    break;
                case R.id.increase_radioBtn:
                    TARGET = INCREASE_TARGET;
                    break;
                case R.id.decrease_radioBtn:
                    TARGET = DECREASE_TARGET;
                    break;
            }
        }
    };
    /**
     * Android calls a key listener before the EditText handles the key, for both key down and key
     * up. On key down the text is still the old content, so the seek bar catches up on the
     * matching key up. Returning false lets the EditText still consume the key.
     */
    View.OnKeyListener ageOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (!ageEditText.getText().toString().equals("")) {
                // setProgress clamps the value to the seek bar's range. It reports fromUser as
                // false, so the seek bar listener does not write the number back into this field.
                ageSeekBar.setProgress(Integer.parseInt(ageEditText.getText().toString()));
            }
            return false;
        }
    };
    View.OnKeyListener weightOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (!weightEditText.getText().toString().equals("")) {
                // The cast truncates rather than rounds, so a typed weight of 72.8 moves the seek
                // bar to 72.
                weightSeekBar.setProgress((int) Double.parseDouble(weightEditText.getText().toString()));
            }
            return false;
        }
    };
    View.OnKeyListener heightOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (!heightEditText.getText().toString().equals("")) {
                heightSeekBar.setProgress((int) Double.parseDouble(heightEditText.getText().toString()));
            }
            return false;
        }
    };
    SeekBar.OnSeekBarChangeListener ageSeekBarOnChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user rewrite the text. Without this check, the programmatic
            // setProgress calls from the key listeners would replace typed text such as 72.8 with
            // 72.
            if (fromUser) {
                ageEditText.setText("" + progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    SeekBar.OnSeekBarChangeListener weightSeekBarOnChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                weightEditText.setText("" + progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    SeekBar.OnSeekBarChangeListener heightSeekBarOnChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                heightEditText.setText("" + progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.home_fragment, container, false);

        ageEditText = view.findViewById(R.id.ageEditText);
        weightEditText = view.findViewById(R.id.weightEditText);
        heightEditText = view.findViewById(R.id.heightEditText);
        ageEditText.setOnKeyListener(ageOnKeyListener);
        weightEditText.setOnKeyListener(weightOnKeyListener);
        heightEditText.setOnKeyListener(heightOnKeyListener);

        ageSeekBar = view.findViewById(R.id.ageSeekBar);
        weightSeekBar = view.findViewById(R.id.weightSeekBar);
        heightSeekBar = view.findViewById(R.id.heightSeekBar);
        ageSeekBar.setOnSeekBarChangeListener(ageSeekBarOnChangeListener);
        weightSeekBar.setOnSeekBarChangeListener(weightSeekBarOnChangeListener);
        heightSeekBar.setOnSeekBarChangeListener(heightSeekBarOnChangeListener);

        femaleImageButton = view.findViewById(R.id.female_imageBtn);
        maleImageButton = view.findViewById(R.id.male_imageBtn);
        femaleImageButton.setOnClickListener(femaleOnClickListener);
        maleImageButton.setOnClickListener(maleOnClickListener);
        femaleTextView = view.findViewById(R.id.female_mTxtView);
        maleTextView = view.findViewById(R.id.male_mTxtView);

        activityRadioGroup = view.findViewById(R.id.activity_radioGroup);
        targetRadioGroup = view.findViewById(R.id.target_radioGroup);
        activityRadioGroup.setOnCheckedChangeListener(activityOnCheckedChangeListener);
        targetRadioGroup.setOnCheckedChangeListener(targetOnCheckedChangeListener);

        resultTextView = view.findViewById(R.id.result_txtView);
        statusTextView = view.findViewById(R.id.status_txtView);

        countButton = view.findViewById(R.id.countButton);
        countButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count(v);
            }
        });

        // The Handler is created on the thread running onCreateView, the main thread, so the ad
        // code runs there. adView stays null until this runnable fires about 500 ms later.
        adHandler = new Handler();
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adView = view.findViewById(R.id.adViewHome);
                adView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }, 500);

        return view;
    }

    /**
     * Only checks that each field is non-empty, not that it holds a valid number.
     */
    private boolean fieldsChecked() {
        boolean
                ageCheck = !ageEditText.getText().toString().equals(""),
                weightCheck = !weightEditText.getText().toString().equals(""),
                heightCheck = !heightEditText.getText().toString().equals("");
        if (!ageCheck)
            return false;
        if (!weightCheck)
            return false;
        if (!heightCheck)
            return false;
        return true;
    }

    private void count(View v) {
        if (fieldsChecked()) {
            // Integer.parseInt accepts only whole numbers, while weight and height go through
            // Double.parseDouble and may hold decimals. Text that does not parse throws here,
            // because fieldsChecked only tests for emptiness.
            int age = Integer.parseInt(ageEditText.getText().toString());
            double
                    weight = Double.parseDouble(weightEditText.getText().toString()),
                    height = Double.parseDouble(heightEditText.getText().toString()),
                    BMR = 0;

            // Example for a male weighing 80, 180 tall, aged 30: 800 + 1125 - 150 - 5 = 1770.
            if (GENDER.equals(MALE))
                BMR = (10 * weight) + (6.25 * height) - (5 * age) - 5;
            if (GENDER.equals(FEMALE))
                BMR = (10 * weight) + (6.25 * height) - (5 * age) - 161;

            // Continuing the example with the idle factor and the increase target: 1770 * 1.2 +
            // 300 = 2424.
            double result = (BMR * ACTIVITY) + TARGET;

            // The pattern has no fraction digits, so the value is rounded to a whole number using
            // DecimalFormat's default HALF_EVEN mode; 2424.0 prints as 2424.
            DecimalFormat decimalFormat = new DecimalFormat("####");
            String status = getString(R.string.you_need_string) + decimalFormat.format(result) + "\n" + getString(R.string.per_day_string);
            resultTextView.setText(status);

            startAnimations();

            // History is written only after a successful calculation. The else branch just shows
            // the fill-all-fields message and stores nothing.
            addToHistoryList(result, weight, height);
        } else {
            resultTextView.setText(getString(R.string.fill_all_fields_string));
        }
    }

    private void startAnimations() {
        // The same Animation instance is started on both text views, so they zoom together.
        Animation zoomAnim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_anim);
        resultTextView.startAnimation(zoomAnim);
        statusTextView.startAnimation(zoomAnim);
    }

    private void addToHistoryList(double result, double weight, double height) {
        // A new Sqlite helper is opened on each calculation and closed right after the single
        // insert.
        Sqlite db = new Sqlite(getContext());
        // Body mass index: weight in kg over the square of the height in metres
        double bmi = weight / ((height / 100) * (height / 100));
        // Arguments are passed as bmi, result, weight, height. For 80 and 180, bmi is 80 / (1.8 *
        // 1.8), about 24.69. A height of 0 yields Infinity rather than an exception, since the
        // arithmetic is in doubles.
        long id = db.add(bmi, result, weight, height);
        db.close();
        // Shows the row id returned by add in the status text view.
        statusTextView.setText("" + id);
    }

    @Override
    public void onDestroy() {
        // A pending ad load is dropped, and the ad view is only set once the delayed ad load has run
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
