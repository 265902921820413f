/*
 * Date picker for the exam day, opened at the exam time from the arguments (in seconds), or at the
 * current time when that is 0 or absent. Its selectable range is computed from the earlier of now
 * and the exam time. When the picked day's midnight, in GMT+8 and in seconds, differs from the
 * stored value, a SetCountDownEvent carrying it is posted on the default EventBus.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import com.lannelix.android.common.fragment.dialog.FCAlertDialogFragment;
import com.lannelix.kaozhengbao.mvp.event.SetCountDownEvent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.TimeZone;

public class DatePickerFragmentDialog extends FCAlertDialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * 365 × 24 × 3600 × 1000, computed in long through the final 1000L, is 31,536,000,000 ms.
     */
    public static long YEAR_MILLIS = 365 * 24 * 3600 * 1000L;  //取365天

    /**
     * examTime is in seconds: innerCreateDialog multiplies it by 1000.
     */
    public static Bundle setExamTime(long examTime) {
        Bundle bundle = new Bundle();
        bundle.putLong("examTime", examTime);
        return bundle;
    }

    int year, month, day;
    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        // The initial year, month and day are read in GMT+8.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        long millis = getArguments().getLong("examTime") * 1000;
        if (millis == 0) {
            millis = System.currentTimeMillis();
        }
        c.setTimeInMillis(millis);
        int initYear = c.get(Calendar.YEAR);
        int initMonth = c.get(Calendar.MONTH);
        int initDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, initYear, initMonth, initDay);
        long now = System.currentTimeMillis();
        // The earliest date is the day of the earlier of now and the exam time, from its midnight:
        // the picker shows its date at an earlier moment of that day, and its calendar refuses a
        // minimum later than the date it shows. The latest is two 365-day years after that.
        if (now <= millis) {  //最早可选日期取当前时间与考试时间中较早者
            millis = now;
        }
        // This calendar keeps the device's default time zone, so the midnight set below is local
        // midnight.
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(millis);
        min.set(min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DATE), 0, 0, 0);
        min.set(Calendar.MILLISECOND, 0);
        datePickerDialog.getDatePicker().setMinDate(min.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(millis + 2* YEAR_MILLIS);
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int selectYear, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // This sets midnight in GMT+8 but leaves the current millisecond field as it was. The
        // division by 1000 truncates that leftover away, so the result is always whole seconds at
        // midnight.
        calendar.set(selectYear, monthOfYear, dayOfMonth, 0, 0, 0);
        long millisOnSet = calendar.getTimeInMillis() / 1000;
        // Re-picking the day already stored as this exact midnight value posts nothing.
        if (getArguments().getLong("examTime") != millisOnSet) {
            SetCountDownEvent event = new SetCountDownEvent();
            event.setExamTime(millisOnSet);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected boolean cancelable() {
        return true;
    }
}
