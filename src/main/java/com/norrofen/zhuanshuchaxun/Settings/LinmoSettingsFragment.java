/*
 * Binds each tracing control to its stored value in ConfigUtils and writes every change straight
 * back, so there is no separate save step. Spinner positions are stored as the values themselves,
 * except for the switch interval, which is mapped through SWITCH_INTERVALS. The interval spinner
 * and its label are enabled only while auto-switch is checked.
 */
package com.norrofen.zhuanshuchaxun.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.Common.OnPositionSelected;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.ConfigUtils;

/**
 * Tracing settings: brush width, grid, auto-save, auto-switch and its interval. The tracing
 * screen reads them when it opens.
 */
public class LinmoSettingsFragment extends Fragment {
    /**
     * Position i of the interval spinner stands for SWITCH_INTERVALS[i], so the order here must
     * follow the entries of R.array.switch_time.
     */
    private static final long[] SWITCH_INTERVALS = {ConfigUtils.FAST_SWITCH_INTERVAL,
            ConfigUtils.NORMAL_SWITCH_INTERVAL, ConfigUtils.SLOW_SWITCH_INTERVAL};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_linmo_settings, container, false);

        Spinner stroke = view.findViewById(R.id.stroke_spinner);
        stroke.setAdapter(adapter(new String[]{getString(R.string.thin), getString(R.string.median),
                getString(R.string.bold)}));
        // The stored stroke style is used directly as a position, so its range is 0 to 2 for the
        // three entries.
        stroke.setSelection(ConfigUtils.getStrokeStyle(getActivity()));
        stroke.setOnItemSelectedListener((OnPositionSelected) (position ->
                ConfigUtils.setStrokeStyle(getActivity(), position)));

        Spinner grid = view.findViewById(R.id.grid_spinner);
        grid.setAdapter(adapter(new String[]{getString(R.string.no_grid), getString(R.string.kou_grid),
                getString(R.string.tian_grid), getString(R.string.mi_grid), getString(R.string.jing_grid)}));
        grid.setSelection(ConfigUtils.getGridStyle(getActivity()));
        grid.setOnItemSelectedListener((OnPositionSelected) (position ->
                ConfigUtils.setGridStyle(getActivity(), position)));

        CompoundButton autoSave = view.findViewById(R.id.auto_save_picture);
        autoSave.setChecked(ConfigUtils.getAutoSavePicture(getActivity()));
        autoSave.setOnCheckedChangeListener((button, checked) ->
                ConfigUtils.setAutoSavePicture(getActivity(), checked));

        View switchTimeText = view.findViewById(R.id.switch_time_text);
        Spinner switchTime = view.findViewById(R.id.switch_time_spinner);
        ArrayAdapter<CharSequence> times = ArrayAdapter.createFromResource(getActivity(),
                R.array.switch_time, R.layout.spinneritem_chooseswitchtype);
        times.setDropDownViewResource(R.layout.dropdownitem_chooseswitchtype);
        switchTime.setAdapter(times);
        long interval = ConfigUtils.getSwitchWordInterval(getActivity());
        // Stored intervals are matched by value; one that equals none of the three leaves the
        // spinner at its first entry.
        for (int i = 0; i < SWITCH_INTERVALS.length; i++) {
            if (SWITCH_INTERVALS[i] == interval) {
                switchTime.setSelection(i);
            }
        }
        switchTime.setOnItemSelectedListener((OnPositionSelected) (position ->
                ConfigUtils.setSwitchWordInterval(getActivity(), SWITCH_INTERVALS[position])));

        CompoundButton autoSwitch = view.findViewById(R.id.auto_switch_word);
        // Registered before setChecked so that restoring a checked state also runs this listener
        // and enables the interval controls.
        autoSwitch.setOnCheckedChangeListener((button, checked) -> {
            ConfigUtils.setAutoSwitchToNextWord(getActivity(), checked);
            switchTime.setEnabled(checked);
            switchTimeText.setEnabled(checked);
        });
        autoSwitch.setChecked(ConfigUtils.getAutoSwitchToNextWord(getActivity()));
        // Needed when setChecked did not change the state, because the listener then does not fire
        // and the controls would keep their state from the layout.
        switchTime.setEnabled(autoSwitch.isChecked());
        switchTimeText.setEnabled(autoSwitch.isChecked());
        return view;
    }

    /**
     * Shared by the stroke and grid spinners so both use the same item and drop-down layouts as
     * the interval spinner.
     */
    private ArrayAdapter<String> adapter(String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinneritem_chooseswitchtype, items);
        adapter.setDropDownViewResource(R.layout.dropdownitem_chooseswitchtype);
        return adapter;
    }
}
