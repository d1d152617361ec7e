package com.brilarel.dingdang.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.MainActivity;
import com.brilarel.dingdang.base.BaseApplication;

/**
 * Shows one image page, optionally with a button that leaves the pages for MainActivity; the image
 * and button choice are kept in the arguments, so a page the system recreates keeps them.
 */
public class ImageFragment extends Fragment {


    private int mImg;
    private boolean isShowBtn=false;
    private SharedPreferences sp;
    private ImageView imageView;
    private Button imageButton;

    public ImageFragment(){

    }

    /**
     * Values set here are held only in fields; newInstance also puts them in the arguments, which
     * onCreate reads back.
     */
    public ImageFragment(int img,boolean isShow){
        this.mImg=img;
        this.isShowBtn=isShow;
    }
    /*
    * 初始化
    * */
    public static ImageFragment newInstance(int img,boolean isShowBtn){
        ImageFragment fragment=new ImageFragment(img,isShowBtn);
        Bundle bundle = new Bundle();
        bundle.putInt("img", img);
        bundle.putBoolean("isShowBtn", isShowBtn);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImg = getArguments().getInt("img");
        isShowBtn = getArguments().getBoolean("isShowBtn");
        // Read from the host activity here, so this needs the fragment to be attached when
        // onCreate runs.
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.img_fragment, container, false);
        imageView=(ImageView) v.findViewById(R.id.imageView);
        imageButton=(Button) v.findViewById(R.id.imageButton);
        // mImg is used as a drawable resource id; with the default 0 no background is set.
        imageView.setBackgroundResource(mImg);
        if(isShowBtn){
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), MainActivity.class);
                    startActivity(intent);
                    // Clearing "is_guide" after starting MainActivity records that these pages
                    // were seen; finish then removes them from the back stack.
                    BaseApplication.SharePref.setPref("is_guide",false);
                    getActivity().finish();

                }
            });
        }else{
            imageButton.setVisibility(View.GONE);
        }
        return v;
    }

}
