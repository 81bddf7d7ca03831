/*
 * Displays the text passed in the "words" argument in large type, using the current typeface and
 * search font colour, with buttons to mirror it, add it to favourites, share it or save it as an
 * image. The text length picks the font size when the view is built. All four button listeners act
 * on the textView field, so share and save render that view as it stands when tapped.
 */
package com.norrofen.zhuanshuchaxun.History;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.norrofen.zhuanshuchaxun.Database.MyDatabase;
import com.norrofen.zhuanshuchaxun.R;
import com.norrofen.zhuanshuchaxun.Search.MirroredTextView;
import com.norrofen.zhuanshuchaxun.Utilities.ConfigUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ImageUtils;
import com.norrofen.zhuanshuchaxun.Utilities.ToastUtils;
import com.norrofen.zhuanshuchaxun.Utilities.TypeFaceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class HistoryDetailFragment extends Fragment {

    private MirroredTextView textView;

    public HistoryDetailFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_detail, container, false);
        // The caller must supply a non-null "words" string, because text.length() below
        // dereferences it.
        String text = getArguments().getString("words");

        textView = view.findViewById(R.id.textView);
        Typeface typeface = TypeFaceHelper.getCurrentTypeface(getActivity());
        textView.setTypeface(typeface);
        textView.setText(text);

        int colorId = ConfigUtils.getSearchFontColor(getActivity());
        textView.setTextColor(ContextCompat.getColor(getActivity(), colorId));

        // The size steps down as the text grows: an empty or one-character text gets 300sp, two
        // characters 180sp, three 120sp, and four or more 80sp.
        int length = text.length();
        if (length >= 4)
        {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 80);
        }
        else if (length > 2)
        {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 120);
        }
        else if (length > 1)
        {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 180);
        }
        else
        {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 300);
        }

        view.findViewById(R.id.mirror_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.flipView();
                // Invalidating forces a redraw, so the flip set by flipView shows at once.
                textView.invalidate();
            }
        });

        view.findViewById(R.id.add_favorite_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the view's text rather than the argument, and checks existsFavorite first
                // so this button never stores the same text twice.
                String text = textView.getText().toString();
                if (MyDatabase.getInstance(getActivity()).existsFavorite(text))
                {
                    ToastUtils.show(getActivity(), getString(R.string.already_exists), Toast.LENGTH_SHORT);
                }
                else
                {
                    MyDatabase.getInstance(getActivity()).insertFavorite(text);
                    ToastUtils.show(getActivity(), getString(R.string.add_to_favorite_success), Toast.LENGTH_SHORT);
                }
            }
        });

        view.findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share and save both render textView into an ARGB_8888 bitmap, so the image
                // carries its typeface, colour and size.
                Bitmap bitmap = ImageUtils.getBitmapFromView(textView, Bitmap.Config.ARGB_8888);
                ImageUtils.shareImage(getActivity(), bitmap, getString(R.string.share_image));
            }
        });

        view.findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = ImageUtils.getBitmapFromView(textView, Bitmap.Config.ARGB_8888);
                ImageUtils.saveImage(getActivity(), bitmap);
            }
        });

        return view;
    }
}
