/*
 * Shows one bushou string from the arguments as a title, with a grid of the strings MyDatabase
 * returns for it. Tapping a cell opens BushouHanziViewPager at that index on top of this fragment.
 * It then records the string in MyDatabase's history and sends a SearchLogBean through SearchLog
 * tagged 部首. The typeface toggle switches the grid adapter in place.
 */
package com.norrofen.zhuanshuchaxun.Bushou;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrofen.shared.repository.bean.SearchLogBean;
import com.norrofen.shared.utils.DeviceUtil;
import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Search.SearchLog;
import com.norrofen.zhuanshuchaxun.Utilities.AppInfoUtils;
import com.norrofen.zhuanshuchaxun.Utilities.StringUtils;

import java.util.List;

public class SingleBushouFragment extends Fragment {


    private MyDatabase myDatabase;
    private String bushou;

    private ImageView switchTypeFaceButton;
    private BushouHanziAdapter bushouHanziAdapter;
    private boolean switchFlag = false;

    /**
     * Public and static, so the list from the last created instance can be reached without a
     * reference to the fragment; each onCreateView replaces it.
     */
    public static List<String> hanziList;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_singlebushou, container, false);

        Bundle bundle = getArguments();
        // Without the key, bushou stays null, and that null goes to both the title and the
        // database query.
        if (bundle != null && bundle.containsKey("bushou")) {
            bushou = bundle.getString("bushou");
        }

        TextView titleTextView = view.findViewById(R.id.title);
        titleTextView.setText(bushou);

        // The same getInstance call is stored in myDatabase further down for insertHistory.
        hanziList = MyDatabase.getInstance(getActivity()).queryHanziByBushou(bushou);
        bushouHanziAdapter = new BushouHanziAdapter(getActivity(), hanziList);

        GridView gridView = view.findViewById(R.id.grid_view);
        gridView.setAdapter(bushouHanziAdapter);

        gridView.setOnItemClickListener(
                (parent, itemView, position, id) -> {
                    BushouHanziViewPager singleHanziViewPager = new BushouHanziViewPager();
                    Bundle args = new Bundle();
                    args.putString("source", "bushou");
                    // The pager receives only the tapped index and a source label, not the list
                    // itself.
                    args.putInt("selectedHanziIndex", position);
                    singleHanziViewPager.setArguments(args);

                    FragmentManager manager = getParentFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();

                    transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right,
                            R.animator.enter_from_right, R.animator.exit_to_right);
                    // Added on top of this fragment in the same container and put on the back
                    // stack, so Back returns to this grid.
                    transaction.add(R.id.container, singleHanziViewPager);
                    transaction.addToBackStack(null);
                    transaction.commit();

                    String word = hanziList.get(position);

                    //统计
                    String systemVersion = "android "+Build.VERSION.RELEASE;
                    String deviceModelName = DeviceUtil.getDeviceName();

                    String appName = AppInfoUtils.getName(getActivity());
                    String packageName = AppInfoUtils.getPackageName(getActivity());
                    String versionName = AppInfoUtils.getVersionName(getActivity());

                    // commit only schedules the transaction, so history and the log entry are
                    // written here before the pager actually appears.
                    insertHistory(word);

                    SearchLogBean searchLogBean = new SearchLogBean(
                            word, 1, appName, packageName, versionName,
                            systemVersion, deviceModelName, "部首");
                    SearchLog searchLog = new SearchLog();
                    searchLog.insert(getActivity(), searchLogBean);

                });

        switchTypeFaceButton = view.findViewById(R.id.switch_typeface);

        switchTypeFaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFlag = !switchFlag;
                bushouHanziAdapter.switchTypeFace();
                bushouHanziAdapter.notifyDataSetChanged();
            }
        });

        // Assigned before the view is returned, so it is set by the time any grid click reaches
        // insertHistory.
        myDatabase = MyDatabase.getInstance(getActivity());

        return view;
    }

    private void insertHistory(String word) {
        // Trimmed first, so a string of only spaces counts as empty and is not stored. A word that
        // already exists is updated rather than inserted a second time.
        word = word.trim();
        if (!StringUtils.isNullOrEmpty(word)) {
            if (myDatabase.existsHistory(word)) {
                myDatabase.updateHistory(word);
            } else {
                myDatabase.insertHistory(word);
            }
        }
    }


}
