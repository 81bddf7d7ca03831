/*
 * Shows a list of rubbings for one script style. onCreateView builds the list and its adapter
 * around a list this fragment also keeps, and loadBeitieData posts a JSON body naming shuti to
 * searchBeitie, then refills that shared list from the reply. Tapping a row opens
 * BeitieDescFragment over this one with the tapped BeitieBean and a trialVersion flag. Without the
 * advanced purchase only the first three rows open directly; later rows go through
 * beitieNotAvailable, whose dialog offers buying, cancelling or a trial view.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrofen.shared.http.HttpResponse;
import com.norrofen.shared.repository.CommonObserver;
import com.norrofen.shared.repository.DataManager;
import com.norrofen.shared.repository.bean.BeitieBean;
import com.norrofen.shared.utils.PurchaseUtils;
import com.norrofen.zhuanshuchaxun.Buy.BuyFragment;
import com.norrofen.zhuanshuchaxun.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BeitieFragment extends Fragment {

    private BeitieListAdapter beitieListAdapter;
    /**
     * Script style sent as the shuti property of the search request. It is read only when
     * loadBeitieData runs, so a subclass must set it before that call to load another style.
     */
    protected String shuti = "篆书";
    private List<BeitieBean> beitieList;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_beitie_common, container, false);

        // The adapter is given this same list object, so adding to beitieList and clearing through
        // the adapter both change what the ListView shows.
        beitieList = new ArrayList<>();
        beitieListAdapter = new BeitieListAdapter(getActivity(), beitieList);

        final ListView listView = rootView.findViewById(R.id.beitie_list);
        listView.setAdapter(beitieListAdapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions 0, 1 and 2 always open. For example, position 3 with no advanced purchase
            // shows the purchase dialog instead.
            if(!PurchaseUtils.getAdvancedVersionPurchased(requireActivity()) && position>2){
                beitieNotAvailable(beitieList.get(position));
            }else {
                Bundle args = new Bundle();
                args.putSerializable("beitieBean", beitieList.get(position));
                args.putBoolean("trialVersion", false);

                BeitieDescFragment newFragment = new BeitieDescFragment();
                newFragment.setArguments(args);

                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right, R.animator.enter_from_right, R.animator.exit_to_right);
                // add rather than replace keeps this list in place under the new fragment, and
                // addToBackStack lets Back pop it and return to the list.
                transaction.add(R.id.container, newFragment);
                transaction.addToBackStack(null);

                transaction.commit();
            }

        });

        loadBeitieData(getActivity());

        return rootView;
    }

    public void loadBeitieData(Context context){

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("shuti", shuti);
        String content = (new Gson()).toJson(jsonObject);
        // The body is the Gson text of a one-property object, of the form {"shuti": value}, sent
        // as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);

        DataManager.getInstance(context).searchBeitie(requestBody).subscribe(new CommonObserver<HttpResponse<List<BeitieBean>>>() {
            @Override
            public void onNext(HttpResponse<List<BeitieBean>> objectHttpResponse) {
                super.onNext(objectHttpResponse);
                // Clearing before addAll replaces the old rows instead of appending to them when
                // data is loaded again; notifyDataSetChanged then redraws the list.
                beitieListAdapter.clear();
                beitieList.addAll(objectHttpResponse.data);
                beitieListAdapter.notifyDataSetChanged();
            }
        });

    }

    private void beitieNotAvailable(BeitieBean beitieBean){
        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getString(R.string.note));
        alert.setMessage(getString(R.string.beitie_need_buy));

        // Buy opens BuyFragment above this list with the same slide animations and back-stack
        // entry as a normal row tap.
        alert.setPositiveButton(getString(R.string.buy), (dialog, id) -> {
            BuyFragment newFragment = new BuyFragment();
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right, R.animator.enter_from_right, R.animator.exit_to_right);
            transaction.add(R.id.container, newFragment);
            transaction.addToBackStack(null);

            transaction.commit();
        });

        alert.setNegativeButton(getString(R.string.cancel), (dialog, whichButton) -> dialog.dismiss());

        // Try opens the same description screen as a purchased tap, differing only in trialVersion
        // set to true.
        alert.setNeutralButton(getString(R.string.try_it), (dialog, id) -> {

            Bundle args = new Bundle();
            args.putSerializable("beitieBean", beitieBean);
            args.putBoolean("trialVersion", true);

            BeitieDescFragment newFragment = new BeitieDescFragment();
            newFragment.setArguments(args);

            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right, R.animator.enter_from_right, R.animator.exit_to_right);
            transaction.add(R.id.container, newFragment);
            transaction.addToBackStack(null);

            transaction.commit();
        });

        alert.show();
    }
}
