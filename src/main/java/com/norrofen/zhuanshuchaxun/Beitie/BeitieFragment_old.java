/*
 * Shows a grid of beitie entries for one script style, fetched from a server, and opens a detail
 * fragment when an entry is tapped. onCreateView sets up the adapter over beitieList and starts
 * loadBeitieData with shuti. The async response parses each JSON object into a BeitieBean, appends
 * it to that list and notifies the adapter. Users whose register level is below 2 can open only
 * the first three entries directly. Tapping any other entry shows a dialog that offers buy, cancel
 * or try; trying opens the detail fragment flagged as a trial.
 */
package com.norrofen.zhuanshuchaxun.Beitie;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norrofen.shared.repository.bean.BeitieBean;
import com.norrofen.zhuanshuchaxun.Buy.BuyFragment;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Utilities.ConfigUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;
import com.yanzhenjie.nohttp.rest.JsonArrayRequest;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeitieFragment_old extends Fragment {

    /**
     * Default script style that onCreateView passes to loadBeitieData as the shuti request
     * parameter.
     */
    protected String shuti="篆";

    /**
     * Filled by the response in loadBeitieData. onItemClick reads entries by grid position, so the
     * list order must match what the adapter shows.
     */
    private List<BeitieBean> beitieList;
    private BeitieGridAdapter beitieGridAdapter;

    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View rootView = inflater.inflate(R.layout.fragment_beitie_common, container, false);

        progressBar=rootView.findViewById(R.id.progressBar);
        beitieList = new ArrayList<>();
        beitieGridAdapter = new BeitieGridAdapter(getActivity(), beitieList);
        beitieGridAdapter.clear();
        GridView beitieGridView=rootView.findViewById(R.id.beitie_grid);
        beitieGridView.setAdapter(beitieGridAdapter);
        beitieGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id){

                //register level >=2: open beitie directly
                //register level <2: only the first three items open, the others show the buy dialog
                if(ConfigUtils.getRegisterLevel(getActivity())>=2 || pos<=2) {
                    Bundle beitieBundle = new Bundle();
                    beitieBundle.putSerializable("beitieBean", beitieList.get(pos));
                    // false marks a full, non-trial view for BeitieDescFragment, whereas the
                    // dialog's try option passes true.
                    beitieBundle.putBoolean("trialVersion", false);

                    BeitieDescFragment beitieDescFragment = new BeitieDescFragment();
                    beitieDescFragment.setArguments(beitieBundle);
                    // add rather than replace keeps this grid underneath, and addToBackStack lets
                    // Back remove the detail fragment and return to the grid.
                    getFragmentManager().beginTransaction()
			.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right, R.animator.enter_from_right, R.animator.exit_to_right)
                            .add(R.id.container, beitieDescFragment)
                            .addToBackStack(null)
                            .commit();

                }else{
                    BeitieBean beitieInfo = beitieList.get(pos);
                    beitieNotAvailable(beitieInfo);
                }
            }
        });

        loadBeitieData(shuti);

        return rootView;
    }

    public void loadBeitieData(String shuti){

        beitieGridAdapter.clear();

        // A system property named get_beitie_by_shuti_url, when set, overrides the URL taken from
        // the string resources.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(System.getProperty("get_beitie_by_shuti_url", getString(R.string.get_beitie_by_shuti_url)), RequestMethod.POST);
        jsonArrayRequest.add("shuti", shuti);

        // The listener runs when the request progresses: onStart shows the progress bar, and the
        // success, failure and finish callbacks hide it again.
        AsyncRequestExecutor.INSTANCE.execute(0, jsonArrayRequest, new SimpleResponseListener<JSONArray>() {
            @Override public void onStart(int what) {
                super.onStart(what);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override  public void onSucceed(int what, Response<JSONArray> response) {
                super.onSucceed(what, response);

                progressBar.setVisibility(View.INVISIBLE);

                JSONArray array = response.get();
                // Any exception during parsing ends the loop, and entries added before it stay in
                // beitieList.
                try {
                    for(int i=0; i<array.length();i++){
                        JSONObject beitieObject = array.getJSONObject(i);
                        // Gson fills BeitieBean fields from the JSON object by matching names.
                        Gson gson = new GsonBuilder().create();
                        BeitieBean beitieInfo = gson.fromJson(beitieObject.toString(), BeitieBean.class);
                        beitieList.add(beitieInfo);
                    }

                    // Called once after every entry is appended, so the grid redraws a single
                    // time.
                    beitieGridAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // malformed data is ignored
                }
            }

            @Override public void onFailed(int what, Response<JSONArray> response) {
                super.onFailed(what, response);

                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override public void onFinish(int what) {
                super.onFinish(what);

                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * beitieInfo is final because the try listener reads it after this method has returned.
     */
    private void beitieNotAvailable(final BeitieBean beitieInfo){
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.note));
        builder.setMessage(getString(R.string.beitie_need_buy));

        builder.setPositiveButton(getString(R.string.buy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BuyFragment buyFragment = new BuyFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right, R.animator.enter_from_right, R.animator.exit_to_right);
                transaction.add(R.id.container, buyFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNeutralButton(getString(R.string.try_it), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Bundle beitieBundle = new Bundle();
                beitieBundle.putSerializable("beitieBean", beitieInfo);
                // true marks a trial view of the entry, unlike the direct path in onItemClick.
                beitieBundle.putBoolean("trialVersion",true);

                BeitieDescFragment beitieDescFragment = new BeitieDescFragment();
                beitieDescFragment.setArguments(beitieBundle);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_right, R.animator.enter_from_right, R.animator.exit_to_right);
                transaction.add(R.id.container, beitieDescFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });


        builder.show();
    }
}
