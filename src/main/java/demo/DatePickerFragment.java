package demo;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import eldetia.game.browser.ConchJNI;


public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {


    /**
     * Opens the picker on today's date using the device's default time zone and locale.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(),AlertDialog.THEME_HOLO_LIGHT, this, year, month, day);
    }

    /**
     * Sends the date to the game; month 0 (January) becomes 1, so March 5 2024 arrives as
     * "3/5/2024".
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month,int day) {
        // Month is zero-based; pass the chosen date to the game as M/D/YYYY
        month+=1;
        Log.d("datepicker", month + "/" + day + "/" + year);
        String date = month + "/" + day + "/" + year;
        ConchJNI.RunJS("window['SetDate']('" + date + "')");
    }
}
