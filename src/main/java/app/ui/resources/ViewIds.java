package app.ui.resources;

import com.mirinix.walkcounter.R;

/**
 * The view ids that the screens look up, each the R.id of the same name.
 */
public final class ViewIds {
    public static final int about_us_title = R.id.about_us_title;
    public static final int about_us_version = R.id.about_us_version;
    public static final int analy_cal_avg = R.id.analy_cal_avg;
    public static final int analy_cal_chart = R.id.analy_cal_chart;
    public static final int analy_cal_des = R.id.analy_cal_des;
    public static final int analy_exchange_layout = R.id.analy_exchange_layout;
    public static final int analy_km_avg = R.id.analy_km_avg;
    public static final int analy_km_chart = R.id.analy_km_chart;
    public static final int analy_km_des = R.id.analy_km_des;
    public static final int analy_lock_layout = R.id.analy_lock_layout;
    public static final int analy_step_avg = R.id.analy_step_avg;
    public static final int analy_step_chart = R.id.analy_step_chart;
    public static final int analy_step_des = R.id.analy_step_des;
    public static final int bottom_third_1_content = R.id.bottom_third_1_content;
    public static final int bottom_third_2_content = R.id.bottom_third_2_content;
    public static final int bottom_third_3_content = R.id.bottom_third_3_content;
    public static final int cl_about_us = R.id.cl_about_us;
    public static final int cl_feedback = R.id.cl_feedback;
    public static final int feedback_content = R.id.feedback_content;
    public static final int feedback_deal = R.id.feedback_deal;
    public static final int feedback_progress = R.id.feedback_progress;
    public static final int feedback_title = R.id.feedback_title;
    public static final int setting_item_privacy_book = R.id.setting_item_privacy_book;
    public static final int setting_item_user_protocol = R.id.setting_item_user_protocol;
    public static final int splash_container = R.id.splash_container;
    public static final int tv_calories = R.id.tv_calories;
    public static final int tv_coins = R.id.tv_coins;
    public static final int tv_date = R.id.tv_date;
    public static final int tv_distance = R.id.tv_distance;
    public static final int tv_exchange = R.id.tv_exchange;
    public static final int tv_exchangeable_steps = R.id.tv_exchangeable_steps;
    public static final int tv_steps = R.id.tv_steps;
    public static final int web_view = R.id.web_view;

    private ViewIds() {
    }
}
