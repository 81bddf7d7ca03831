/*
 * Shows twelve bihua buttons and, below them, one of three grids listing the strings of the chosen
 * group, all inside a scroll view. A button click goes through onClickListener to onButtonClick.
 * That method keeps at most one button selected in bitFlag, highlights it and fills the matching
 * grid through showGridView. Clicking the selected button again clears the selection and hides
 * every grid. Tapping a grid cell opens SingleBushouFragment for that string, and the typeface
 * toggle is remembered in switchFlag so each new adapter gets it too.
 */
package com.norrofen.zhuanshuchaxun.Bushou;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrofen.zhuanshuchaxun.R;

import java.util.Arrays;
import java.util.List;

public class BushouSearchFragment extends Fragment {

    /**
     * Three grids share the twelve groups, four groups each; showGridView decides which one is
     * visible and leaves the others GONE.
     */
    private GridView[] gridViews = new GridView[3];
    private ScrollView scrollView;
    /**
     * Thirteen slots so the index equals the button number 1 to 12; slot 0 is never filled, which
     * is why loops start at 1 or skip null entries.
     */
    private Button[] buttons = new Button[13];
    /**
     * Replaced by showGridView on every selection, so the typeface toggle always acts on the
     * adapter of the grid currently shown.
     */
    private BushouAdapter bushouAdapter;
    private ImageView switchTypeFaceButton;
    /**
     * Background colour used to restore a button when it loses its highlight.
     */
    private int originButtonColor;

    /**
     * Survives adapter rebuilds; when it is true, showGridView switches each new adapter once so
     * the chosen face persists.
     */
    private boolean switchFlag = false;

    //第0到11位对应笔画按钮1到12
    private int bitFlag = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bushou_search, container, false);

        switchTypeFaceButton = view.findViewById(R.id.switch_typeface);

        switchTypeFaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFlag = !switchFlag;
                // Switches the current adapter in place; notifyDataSetChanged makes the grid
                // redraw its cells with the new face.
                bushouAdapter.switchTypeFace();
                bushouAdapter.notifyDataSetChanged();
            }
        });

        scrollView = view.findViewById(R.id.scrollView);
        gridViews[0] = view.findViewById(R.id.grid_view_1);
        gridViews[1] = view.findViewById(R.id.grid_view_2);
        gridViews[2] = view.findViewById(R.id.grid_view_3);

        // One listener serves all three grids because it reads the item from bushouList, which
        // holds the list of whichever grid is visible.
        for (GridView g : gridViews) {
            g.setOnItemClickListener(onItemClickListener);
        }

        buttons[1] = view.findViewById(R.id.bihua_1);
        buttons[2] = view.findViewById(R.id.bihua_2);
        buttons[3] = view.findViewById(R.id.bihua_3);
        buttons[4] = view.findViewById(R.id.bihua_4);
        buttons[5] = view.findViewById(R.id.bihua_5);
        buttons[6] = view.findViewById(R.id.bihua_6);
        buttons[7] = view.findViewById(R.id.bihua_7);
        buttons[8] = view.findViewById(R.id.bihua_8);
        buttons[9] = view.findViewById(R.id.bihua_9);
        buttons[10] = view.findViewById(R.id.bihua_10);
        buttons[11] = view.findViewById(R.id.bihua_11);
        buttons[12] = view.findViewById(R.id.bihua_12);

        for (int i = 1; i < buttons.length; i++)
            buttons[i].setOnClickListener(onClickListener);

        // Read before the first performClick, so it holds a button's unhighlighted colour rather
        // than the highlight.
        originButtonColor = buttons[1].getSolidColor();
        // Selects group 1 at start-up through the full click path: bitFlag becomes 1, button 1 is
        // highlighted, grid 0 shows bushouArray1 and bushouAdapter exists before the user can
        // touch the typeface toggle.
        buttons[1].performClick();
        return view;
    }

    private void onButtonClick(int buttonIndex) {
        // Each change of group starts the list from the top.
        scrollView.scrollTo(0,0);
        // A clear bit means this button is not the selected one, so it becomes the only selected
        // one. A set bit means it was clicked a second time, so the selection is dropped and all
        // grids are hidden.
        if (getBit(buttonIndex) == 0) {
            setBit(buttonIndex);
            highLightButton(buttons[buttonIndex]);
            showGridView(buttonIndex);


        } else {
            clearBit();
            unHighlightButton(buttons[buttonIndex]);
            hideGridView();


        }
    }

    private void highLightButton(Button b) {
        // Clears every highlight first so only b ends up highlighted; slot 0 is null and skipped.
        for (Button button : buttons) {
            if (button != null) {
                unHighlightButton(button);
            }
        }

        b.setBackgroundResource(R.drawable.bushou_highlight);
        b.setTextColor(getResources().getColor(R.color.colorPrimary));

    }

    private void unHighlightButton(Button b) {
        b.setBackgroundColor(originButtonColor);
        b.setTextColor(getResources().getColor(R.color.black));
    }

    private void hideGridView() {
        for (GridView g : gridViews) {
            if (g != null) {
                g.setVisibility(View.GONE);
            }
        }
    }

    private void showGridView(int buttonIndex) {
        // Hides all grids first so only one is visible at a time.
        hideGridView();
        int i;
        // Buttons 1 to 4 use grid 0, 5 to 8 use grid 1 and 9 to 12 use grid 2; for example button
        // 6 shows grid 1.
        if (buttonIndex < 5) i = 0;
        else if (buttonIndex < 9) i = 1;
        else i = 2;

        gridViews[i].setVisibility(View.VISIBLE);

        // Button numbers start at 1 and the outer array at 0, so button 6 reads bushouArray[5],
        // which is bushouArray6. The list is kept in bushouList for the item click listener.
        bushouList = Arrays.asList(bushouArray[buttonIndex - 1]);
        bushouAdapter = new BushouAdapter(getActivity(), bushouList);
        // A fresh adapter starts in the default face, so the saved toggle is replayed here.
        if (switchFlag) {
            bushouAdapter.switchTypeFace();
        }

        gridViews[i].setAdapter(bushouAdapter);

    }

    private int setBit(int buttonIndex) {

        // Assigns rather than ORs, so only one bit is ever set and any earlier selection is
        // forgotten: button 3 gives 1 << 2 = 4, binary 100.
        bitFlag = (1 << (buttonIndex - 1));
        return bitFlag;
    }

    private int getBit(int buttonIndex) {

        // Shifts the button's bit down to position 0 and masks it: with bitFlag 4, getBit(3) is (4
        // >> 2) & 1 = 1 and getBit(2) is (4 >> 1) & 1 = 0.
        return (bitFlag >> (buttonIndex - 1)) & 1;
    }

    private void clearBit() {
        bitFlag = 0;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            SingleBushouFragment singleBushouFragment = new SingleBushouFragment();
            // position indexes the list of the grid being shown, as set by the last showGridView
            // call.
            String bushou = bushouList.get(position);
            Bundle bundle = new Bundle();
            // SingleBushouFragment reads this key back from its arguments.
            bundle.putString("bushou", bushou);


            singleBushouFragment.setArguments(bundle);

            FragmentManager manager = getParentFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();


            // The same pair serves entering and popping, so the page slides in from the right and
            // leaves to the right when popped.
            transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right,
                    R.animator.enter_from_right, R.animator.exit_to_right);
            // add rather than replace, so this fragment and its current selection stay in the
            // container underneath the new one.
            transaction.add(R.id.container, singleBushouFragment);

            // Back stack entry named by the literal string "null"; pressing Back removes the added
            // fragment.
            transaction.addToBackStack("null");
            transaction.commit();


        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Maps a view id to its button number 1 to 12; ids not listed are ignored.
            int id = v.getId();
            if (id == R.id.bihua_1) {
                onButtonClick(1);
            } else if (id == R.id.bihua_2) {
                onButtonClick(2);
            } else if (id == R.id.bihua_3) {
                onButtonClick(3);
            } else if (id == R.id.bihua_4) {
                onButtonClick(4);
            } else if (id == R.id.bihua_5) {
                onButtonClick(5);
            } else if (id == R.id.bihua_6) {
                onButtonClick(6);
            } else if (id == R.id.bihua_7) {
                onButtonClick(7);
            } else if (id == R.id.bihua_8) {
                onButtonClick(8);
            } else if (id == R.id.bihua_9) {
                onButtonClick(9);
            } else if (id == R.id.bihua_10) {
                onButtonClick(10);
            } else if (id == R.id.bihua_11) {
                onButtonClick(11);
            } else if (id == R.id.bihua_12) {
                onButtonClick(12);
            }
        }
    };

    /**
     * Strings of the group currently shown; null until the first showGridView call.
     */
    private List<String> bushouList;

    private static String[] bushouArray1 = {"\u4e28", "\u4e85", "\u4e3f", "\u4e5b", "\u4e00", "\u4e59", "\u4e5a",
            "\u4e36"};
    private static String[] bushouArray2 = {"\u516b", "\u52f9", "\u5315", "\u51ab", "\u535c", "\u5382", "\u5200",
            "\u5202", "\u513f", "\u4e8c", "\u531a", "\u961d", "\u4e37", "\u51e0", "\u5369", "\u5182", "\u529b",
            "\u5196", "\u51f5", "\u4eba", "\u4ebb", "\u5165", "\u5341", "\u53b6", "\u4ea0", "\u8ba0", "\u5ef4",
            "\u53c8"};
    private static String[] bushouArray3 = {"\u8279", "\u5c6e", "\u5f73", "\u5ddb", "\u5ddd", "\u8fb6", "\u5bf8",
            "\u5927", "\u98de", "\u5e72", "\u5de5", "\u5f13", "\u5efe", "\u5e7f", "\u5df1", "\u5f50", "\u5f51",
            "\u5dfe", "\u53e3", "\u9a6c", "\u95e8", "\u5b80", "\u5973", "\u72ad", "\u5c71", "\u5f61", "\u5c38",
            "\u9963", "\u58eb", "\u624c", "\u6c35", "\u7e9f", "\u5df3", "\u571f", "\u56d7", "\u5140", "\u5915",
            "\u5c0f", "\u5fc4", "\u5e7a", "\u5f0b", "\u5c22", "\u5902", "\u5b50"};
    private static String[] bushouArray4 = {"\u8d1d", "\u6bd4", "\u706c", "\u957f", "\u8f66", "\u6b79", "\u6597",
            "\u5384", "\u65b9", "\u98ce", "\u7236", "\u6208", "\u535d", "\u6237", "\u706b", "\u65e1", "\u89c1",
            "\u65a4", "\u8002", "\u6bdb", "\u6728", "\u8080", "\u725b", "\u725c", "\u723f", "\u7247", "\u6534",
            "\u6535", "\u6c14", "\u6b20", "\u72ac", "\u65e5", "\u6c0f", "\u793b", "\u624b", "\u6bb3", "\u6c34",
            "\u74e6", "\u5c23", "\u738b", "\u97e6", "\u6587", "\u6bcb", "\u5fc3", "\u7259", "\u723b", "\u66f0",
            "\u6708", "\u722b", "\u652f", "\u6b62", "\u722a"};

    private static String[] bushouArray5 = {"\u767d", "\u7676", "\u7518", "\u74dc", "\u79be", "\u9485", "\u7acb",
            "\u9f99", "\u77db", "\u76bf", "\u6bcd", "\u76ee", "\u7592", "\u9e1f", "\u76ae", "\u751f", "\u77f3",
            "\u77e2", "\u793a", "\u7f52", "\u7530", "\u7384", "\u7a74", "\u758b", "\u8864", "\u7528", "\u7389"};
    private static String[] bushouArray6 = {"\u8012", "\u8278", "\u81e3", "\u866b", "\u800c", "\u8033", "\u7f36",
            "\u826e", "\u864d", "\u81fc", "\u7c73", "\u9f50", "\u8089", "\u8272", "\u820c", "\u8980", "\u9875",
            "\u5148", "\u884c", "\u8840", "\u7f8a", "\u807f", "\u81f3", "\u821f", "\u8863", "\u7af9", "\u81ea",
            "\u7fbd", "\u7cf8", "\u7cf9"};
    private static String[] bushouArray7 = {"\u8c9d", "\u91c7", "\u8eca", "\u8fb0", "\u8d64", "\u8c46", "\u8c37",
            "\u898b", "\u89d2", "\u91cc", "\u5364", "\u9ea6", "\u8eab", "\u8c55", "\u8f9b", "\u8a00", "\u9091",
            "\u9149", "\u8c78", "\u8d70", "\u8db3",};
    private static String[] bushouArray8 = {"\u9752", "\u9751", "\u96e8", "\u9f7f", "\u9577", "\u975e", "\u961c",
            "\u91d1", "\u91d2", "\u96b6", "\u9580", "\u9763", "\u98e0", "\u9c7c", "\u96b9",};
    private static String[] bushouArray9 = {"\u98a8", "\u9769", "\u9aa8", "\u9b3c", "\u97ed", "\u9762", "\u9996",
            "\u9999", "\u9801", "\u97f3"};
    private static String[] bushouArray10 = {"\u9adf", "\u9b2f", "\u9b25", "\u9ad8", "\u9b32", "\u99ac"};
    private static String[] bushouArray11 = {"\u9ec4", "\u9e75", "\u9e7f", "\u9ebb", "\u9ea5", "\u9ce5", "\u9b5a",};
    private static String[] bushouArray12 = {"\u9f0e", "\u9ed1", "\u9efd", "\u9ecd", "\u9ef9", "\u9f13", "\u9f20",
            "\u9f3b", "\u9f4a", "\u9f52", "\u9f8d", "\u9fa0"};

    /**
     * Entry i holds the group for button i + 1. It must keep twelve entries, since showGridView
     * indexes it with buttonIndex - 1 for buttons 1 to 12.
     */
    private static String[][] bushouArray = {
            bushouArray1, bushouArray2, bushouArray3, bushouArray4, bushouArray5, bushouArray6, bushouArray7, bushouArray8, bushouArray9,
            bushouArray10, bushouArray11, bushouArray12,
    };


}
