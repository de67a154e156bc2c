/*
 * Shows a bottom sheet with three wheels for choosing a year, month and day, starting from a
 * dash-separated date string and reporting the choice as strings through DatePickerListener. The
 * constructor calls parseInitialDate to fill the wheel lists and starting indexes, then initViews,
 * which binds those lists to the wheels, so the lists must exist before the wheels read them. The
 * three index fields are the shared state. Each wheel listener writes one of them, refreshDayList
 * resizes the day list to the chosen month, and notifySelectionChanged pulls any choice later than
 * the day 16 years before today back to that day. Confirm runs that clamp once more, then hands
 * zero-padded values to the listener.
 */
package com.solneno.ui.activity.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;
import com.contrarywind.view.WheelView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.contrarywind.listener.OnItemSelectedListener;

import com.contrarywind.adapter.ArrayWheelAdapter;

import app.util2.TimeUtils;

public class MyProfileDatePickerDialog extends BottomSheetDialog {
    private Context context;
    private DatePickerListener listener;
    private View rootView;
    /**
     * First entry of the year list, so year list index i stands for year 1910 + i.
     */
    private final int minYear = 1910;
    private ImageView closeButton;
    /**
     * Zero-based positions in years, months and days: year = yearIndex + minYear, month =
     * monthIndex + 1, day = dayIndex + 1.
     */
    private int yearIndex, monthIndex, dayIndex;
    private ArrayList<String> years=new ArrayList<>(),months=new ArrayList<>(),days=new ArrayList<>();
    private WheelView yearWheel,monthWheel,dayWheel;
    /**
     * Today's year, month and day as numbers, filled by parseInitialDate; they end the year list
     * and set the age limit used by notifySelectionChanged.
     */
    private int dateParts[]={0,0,0};
    /**
     * Only initialDateText gets the current date here, and initialDate stays null until the
     * constructor sets it. Field initializers run before the constructor body, so dateSegments
     * already holds today's parts when parseInitialDate reads them.
     */
    private String initialDate,initialDateText = TimeUtils.getCurrentDate();
    private String[] dateSegments= initialDateText.split("-");

    public MyProfileDatePickerDialog(Context context, int themeResId, DatePickerListener listener, String initialDate) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.initialDate = initialDate;

        // Must run before initViews, because the wheels take their adapters and starting items
        // from the lists and indexes built here.
        parseInitialDate();
        initViews();
    }

    private FontsTextView confirmButton;

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(2131558624, null);
        setContentView(rootView);
        closeButton = rootView.findViewById(R.id.imgClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        yearWheel = rootView.findViewById(R.id.wvYear);
        monthWheel = rootView.findViewById(R.id.wvMonth);
        dayWheel = rootView.findViewById(R.id.wvDay);
        confirmButton=rootView.findViewById(R.id.tvConfirm);
        confirmButton.setTextOrResource("static.common.pickerConfirm",2131953390);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clamp again before reporting, so the listener gets no date past the limit even
                // if no wheel callback has fired since the dialog opened.
                notifySelectionChanged();
                listener.onDateSelected(getYearValue(), getMonthValue(), getDayValue());
                dismiss();
            }
        });
        yearWheel.setItemsVisibleCount(9);
        yearWheel.setCurrentItem(yearIndex);
        yearWheel.setTextSize(20);
        yearWheel.setAdapter(new ArrayWheelAdapter<>(years));
        // A year change can alter February's length, so the day list is refreshed before the clamp
        // compares days.
        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                yearIndex = i;
                refreshDayList();
                notifySelectionChanged();
            }
        });
        monthWheel.setItemsVisibleCount(9);
        monthWheel.setCurrentItem(monthIndex);
        monthWheel.setTextSize(20);
        monthWheel.setAdapter(new ArrayWheelAdapter<>(months));
        // The day list is refreshed first so the clamp and the day wheel work against the new
        // month's length.
        monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                monthIndex = i;
                refreshDayList();
                notifySelectionChanged();
            }
        });
        dayWheel.setItemsVisibleCount(9);
        dayWheel.setCurrentItem(dayIndex);
        dayWheel.setTextSize(20);
        dayWheel.setAdapter(new ArrayWheelAdapter<>(days));
        // A day change leaves the list length as is, so only the clamp runs.
        dayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                dayIndex = i;
                notifySelectionChanged();
            }
        });

        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View bottomSheet = getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(getContext().getResources().getColor(2131101213));
        }
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rootView.setLayoutParams(params);
        // Deferred until the view has been laid out inside the sheet container; setHideable(false)
        // keeps a downward drag from hiding the sheet.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(findViewById(com.google.android.material.R.id.design_bottom_sheet));
                behavior.setHideable(false);
            }
        });
    }
    private void parseInitialDate() {
        // A value without a dash falls back to 2000-1-1. A value with a dash but not exactly three
        // parts ends at the 2000/1/1 defaults below, and each non-numeric part falls back on its
        // own, e.g. "1995-x-7" gives 1995, 1, 7.
        if (!initialDate.contains("-")){
            initialDate="2000-1-1";
        }
        // These numbers come from today's date, not from initialDate; the current-date string must
        // split into at least three integer parts or this throws.
        dateParts = new int[3];
        dateParts[0] = Integer.parseInt(dateSegments[0]);
        dateParts[1] = Integer.parseInt(dateSegments[1]);
        dateParts[2] = Integer.parseInt(dateSegments[2]);



        String[] parts = initialDate.split("-");
        int year = 2000, month = 1, day = 1;
        if (parts.length == 3) {
            String yearStr = parts[0],monthStr=parts[1],dayStr=parts[2];
            if (isNumeric(yearStr)){year = Integer.parseInt(parts[0]);}
            if (isNumeric(monthStr)){month = Integer.parseInt(parts[1]);}
            if (isNumeric(dayStr)){day = Integer.parseInt(parts[2]);}

        }
        // Example: "1990-03-15" gives yearIndex 80, monthIndex 2, dayIndex 14.
        yearIndex = year - minYear;
        monthIndex = month - 1;
        dayIndex = day - 1;
        int daysInMonth = TimeUtils.getDaysInMonth(year, month);
        years.clear();
        // Years run from 1910 up to and including the current year.
        for (int i = minYear; i <= dateParts[0]; i++) {
            years.add(String.valueOf(i));
        }
        months.clear();
        months.add("January");
        months.add("February");
        months.add("March");
        months.add("April");
        months.add("May");
        months.add("June");
        months.add("July");
        months.add("August");
        months.add("September");
        months.add("October");
        months.add("November");
        months.add("December");
        days.clear();
        for (int i = 1; i <= daysInMonth; i++) {
            days.add(String.valueOf(i));
        }
    }
    /**
     * True only when the whole string is one or more digits, so "", "-5" and " 7" all give false.
     */
    private boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("\\d+");
        Matcher match=pattern.matcher(str);
        if(match.matches()==false){
            return false;
        }else{
            return true;
        }
    }
    /**
     * Rebuilds the day list only when the month length changes; an equal count returns early and
     * keeps the current adapter. When the list shrinks, dayIndex moves to the new last day, e.g.
     * index 30 (day 31) in a 30-day month becomes index 29, so the wheel is never set past the
     * end.
     */
    private void refreshDayList() {
        int year = yearIndex + minYear;
        int month = monthIndex + 1;
        int daysInNewMonth = TimeUtils.getDaysInMonth(year, month);
        if (daysInNewMonth == days.size()){
            return;
        }

        days.clear();
        for (int i = 1; i <= daysInNewMonth; i++) {
            days.add(String.valueOf(i));
        }

        if (dayIndex + 1 > daysInNewMonth) {
            dayIndex = daysInNewMonth - 1;
        }
        dayWheel.setAdapter(new ArrayWheelAdapter<>(days));
        dayWheel.setCurrentItem(dayIndex);
    }


    // Clamps the selection so that it is not later than the date 16 years before today.
    private void notifySelectionChanged() {
        int selectedYear = yearIndex + minYear;
        int latestYear = dateParts[0] - 16;
        // Any year before the limit year is already far enough back, so nothing moves.
        if (selectedYear < latestYear){
            return;
        }
        // In the limit year an earlier month is fine. A later month snaps to today's month and
        // day, and the same month only caps the day at today's.
        if (selectedYear==latestYear){
            int selectedMonth=monthIndex+1;
            if (selectedMonth<dateParts[1]){
                return;
            }
            if (selectedMonth>dateParts[1]){
                monthIndex=dateParts[1]-1;
                selectedMonth=dateParts[1];
                int selectedDay;
                int daysInNewMonth = TimeUtils.getDaysInMonth(selectedYear, selectedMonth);
                // Today's day may not exist in that month of the limit year, e.g. day 29 in a
                // 28-day February, so the month's last day is used instead.
                if (daysInNewMonth>=dateParts[2]){
                    selectedDay=dateParts[2];
                    dayIndex=selectedDay-1;
                }else{
                    selectedDay=daysInNewMonth;
                    dayIndex=selectedDay-1;
                }

            }else{
               int selectedDay;
                if (dayIndex+1>dateParts[2]){
                    selectedDay=dateParts[2];
                    dayIndex=selectedDay-1;
                }
            }

            // Runs after monthIndex changes so the day list matches the snapped month before the
            // wheels move.
            refreshDayList();
            monthWheel.setCurrentItem(monthIndex);
            dayWheel.setCurrentItem(dayIndex);

        }else{
            // A year after the limit snaps the whole date to the limit: the limit year, today's
            // month, and today's day or that month's last day. With current year Y, picking Y−10
            // gives Y−16.
            yearIndex=latestYear-minYear;
            int selectedMonth=dateParts[1];
            monthIndex=selectedMonth-1;
           int selectedYear2=latestYear;
            int day;
            int daysInNewMonth = TimeUtils.getDaysInMonth(selectedYear2, selectedMonth);
            if (daysInNewMonth>=dateParts[2]){
                day=dateParts[2];
                dayIndex=day-1;
            }else{
                day=daysInNewMonth;
                dayIndex=day-1;
            }
            refreshDayList();
            // Only this branch moves the year wheel, since the other branches leave yearIndex
            // unchanged.
            yearWheel.setCurrentItem(yearIndex);
            monthWheel.setCurrentItem(monthIndex);
            dayWheel.setCurrentItem(dayIndex);

        }

    }

    /**
     * Two-digit day: dayIndex 4 gives "05", dayIndex 11 gives "12".
     */
    private String getDayValue() {
        if (dayIndex+1>=10){
            return String.valueOf(dayIndex + 1);
        }else{
            return "0"+(dayIndex + 1);
        }

    }

    /**
     * Two-digit month: monthIndex 0 gives "01", monthIndex 11 gives "12".
     */
    private String getMonthValue() {
        if (monthIndex+1>=10){
            return String.valueOf(monthIndex + 1);
        }else{
            return "0"+(monthIndex + 1);
        }
    }

    /**
     * Unpadded year, e.g. yearIndex 90 gives "2000".
     */
    private String getYearValue() {
        return String.valueOf(yearIndex + minYear);
    }

    /**
     * Receives the confirmed choice, with month and day zero-padded to two digits.
     */
    public interface DatePickerListener {
        void onDateSelected(String year, String month, String day);
        void onCancel();
    }
}
