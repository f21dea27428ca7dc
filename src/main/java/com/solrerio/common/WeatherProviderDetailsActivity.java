/*
 * Shows a temperature and weather icon taken from the launching intent and lets the user switch
 * between Fahrenheit and Celsius. onCreate reads the extras, draws the unit toggle, the
 * temperature text and the icon, then wires up the toggle button; each press flips isFahrenheit,
 * converts the value shown and redraws it. When the activity stops, the chosen unit is stored
 * through WeatherDataAcquirer and every complication served by WeatherProviderService is asked to
 * refresh. A granted permission subscribes to weather data, and each result delivered triggers the
 * same refresh.
 */
package com.solrerio.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.DrawableRes;
import android.support.v4.content.res.ResourcesCompat;
import android.support.wearable.complications.ProviderUpdateRequester;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrerio.common.complication.provider.WeatherProviderService;
import com.solrerio.common.data.WeatherData;
import com.solrerio.common.data.WeatherDataAcquirer;
import com.solrerio.common.ui.PermissionActivity;

/**
 * Lets users switch between units of measurement for the temperature.
 */
public class WeatherProviderDetailsActivity extends Activity {

    private static final String TAG = WeatherProviderDetailsActivity.class.getSimpleName();

    SharedPreferences preferences;

    /**
     * The degree sign is put before both unit labels in setUnits and before the suffix that
     * setTemperature appends.
     */
    private String degreeSymbol = "\u00B0";

    private TextView temperatureTextView;
    /**
     * The rounded whole number shown on screen, kept as text; switchUnits parses it only on the
     * first toggle.
     */
    private String temperature;
    private boolean isFahrenheit;
    /**
     * The unrounded result of the last conversion, which stays NaN until the first toggle.
     */
    private float exactTemperature = Float.NaN;

    private ImageView iconView;
    @DrawableRes
    private int weatherIconResId;

    private Button temperatureUnitButton;
    private String temperatureUnit;

    /**
     * The delivered weather data is not read here; the result only asks every
     * WeatherProviderService complication to refresh.
     */
    WeatherDataAcquirer.WeatherDataCallback weatherDataCallback =
            new WeatherDataAcquirer.WeatherDataCallback() {
                @Override
                public void onResult(WeatherData weatherData) {
                    ComponentName myProvider = new ComponentName(
                            getApplicationContext(), WeatherProviderService.class);
                    ProviderUpdateRequester requester =
                            new ProviderUpdateRequester(getApplicationContext(), myProvider);
                    requester.requestUpdateAll();
                }
            };

    PermissionActivity.PermActCallback permActCallback = new PermissionActivity.PermActCallback() {
        @Override
        public void onResult(String permission, boolean granted) {
            // Data is subscribed only when the permission was granted, so a denial leaves the
            // complications unchanged.
            if (granted) {
                WeatherDataAcquirer.getInstance()
                        .subscribe(WeatherProviderDetailsActivity.this,
                                weatherDataCallback);
            }
        }
    };

    private void getWeatherData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to 0 degrees, icon id -1 and Fahrenheit.
            temperature = String.valueOf(intent.getIntExtra("TEMPERATURE", 0));
            weatherIconResId = intent.getIntExtra("ICON", -1);
            isFahrenheit = intent.getBooleanExtra("UNIT", true);
        } else {
            temperature = "0";
            weatherIconResId = R.drawable.weather_sunny;
            isFahrenheit = true;
        }
    }

    private void initializeUnitButton() {
        temperatureUnitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isFahrenheit = !isFahrenheit;
                switchUnits();
            }
        });
    }

    /**
     * setUnits must run before setTemperature, because it sets temperatureUnit, which the text
     * appends.
     */
    private void loadWeatherData() {
        setUnits();
        setTemperature();
        setWeatherIcon();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_provider_details);

        temperatureTextView = findViewById(R.id.weather_text);
        iconView = findViewById(R.id.weather_icon);
        temperatureUnitButton = findViewById(R.id.temperature_unit);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        getWeatherData();
        loadWeatherData();
        initializeUnitButton();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving in onStop stores whatever toggle state is showing when the activity leaves the
        // screen, whether it is finishing or only hidden.
        saveUnits();
    }

    private void saveUnits() {


        if (!isFahrenheit) {             // Save and update as Celsius
            WeatherDataAcquirer.getInstance().setUnit(WeatherData.Units.METRIC, this);
        } else {                         // Save and update as Fahrenheit
            WeatherDataAcquirer.getInstance().setUnit(WeatherData.Units.IMPERIAL, this);
        }
        WeatherData.Units unit = WeatherDataAcquirer.getInstance().getUnit(getApplicationContext());
        updateComplications();
    }

    private void setTemperature() {
        String text = temperature + temperatureUnit;
        temperatureTextView.setText(text);
    }

    private void setUnits() {
        // Offsets into "°F / °C": start = 2, end = 5 and total = 7, the full length.
        int start = (degreeSymbol + "F").length();
        int end = start + (" / ").length();
        int last = (degreeSymbol + "C").length();
        int total = end + last;
        String s1 = degreeSymbol + "F";
        String s2 = " / ";
        String s3 = degreeSymbol + "C";

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(s1 + s2 + s3);
        int microAppAccentColor = ResourcesCompat.getColor(getResources(), R.color.microapp_accent_color, null);
        int greyColor = ResourcesCompat.getColor(getResources(), R.color.grey, null);
        ForegroundColorSpan fahrenheitSpan = new ForegroundColorSpan(microAppAccentColor);
        ForegroundColorSpan celsiusSpan = new ForegroundColorSpan(greyColor);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        // For Fahrenheit, "°F" (0–2) gets the accent colour and bold, and the text from index 3 is
        // grey; for Celsius, "°F / " (0–5) is grey and "°C" (5–7) gets the accent colour and bold.
        if (isFahrenheit) {
            strBuilder.setSpan(fahrenheitSpan, 0, s1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            strBuilder.setSpan(bss, 0, s1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            strBuilder.setSpan(celsiusSpan, s1.length() + 1, total, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The suffix added to the temperature contains a space, giving "72° F", unlike the
            // button labels.
            temperatureUnit = degreeSymbol + " F";
        } else {
            strBuilder.setSpan(celsiusSpan, 0, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            strBuilder.setSpan(fahrenheitSpan, end, total, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            strBuilder.setSpan(bss, end, total, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            temperatureUnit = degreeSymbol + " C";
        }
        temperatureUnitButton.setText(strBuilder);
    }

    private void setWeatherIcon() {
        iconView.setImageResource(weatherIconResId);
    }

    /**
     * isFahrenheit has already been flipped, so true means convert Celsius to Fahrenheit. For
     * example, 21 becomes 69.8 and shows as "70". Toggling back converts 69.8, giving "21" again.
     */
    private void switchUnits() {
        setUnits();
        // Reusing the unrounded value stops repeated toggles from drifting through accumulated
        // rounding.
        float temp = Float.isNaN(exactTemperature) ? Float.parseFloat(temperature) : exactTemperature;
        temp = isFahrenheit ? (temp * (9.0f/5)) + 32
                : (temp - 32) * (5.0f/9);
        exactTemperature = temp;
        temperature = String.valueOf(Math.round(temp));
        setTemperature();
    }

    /**
     * Asks every active complication that uses WeatherProviderService to refresh, so it can
     * reflect the unit just saved.
     */
    private void updateComplications() {
        ComponentName myProvider = new ComponentName(
                getApplicationContext(), WeatherProviderService.class);

        ProviderUpdateRequester requester = new ProviderUpdateRequester(
                getApplicationContext(), myProvider);

        requester.requestUpdateAll();
    }
}
