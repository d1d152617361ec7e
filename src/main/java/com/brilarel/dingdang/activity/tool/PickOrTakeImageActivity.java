package com.brilarel.dingdang.activity.tool;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选图片：列出手机里的图片（公共的 Pictures 和 DCIM 目录，新的在前），勾选后点"完成"带回；
 * 也可以拍一张，照片存在应用自己的外部 Pictures 目录，和已勾选的一起带回。
 * 带回的是 RESULT_OK 和 extra "imglist"：图片文件路径的 ArrayList<String>。
 */
public class PickOrTakeImageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_READ_IMAGES = 2;
    private static final int REQUEST_CAMERA = 3;

    private static final String STATE_SELECTED = "selected";
    private static final String STATE_PHOTO_PATH = "photoPath";

    /**
     * 往子目录里最多找几层
     */
    private static final int MAX_DEPTH = 4;
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    private HeadControlPanel headControlPanel;
    private GridView gridImages;
    private TextView txtNoImage;
    private Button btnTakePhoto;
    private Button btnDone;
    private ImageAdapter adapter;

    private ArrayList<String> images = new ArrayList<>();
    /**
     * 勾选的图片路径，按勾选的先后
     */
    private ArrayList<String> selected = new ArrayList<>();
    /**
     * 正在拍的照片要存到的文件
     */
    private String photoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_or_take_image;
    }

    @Override
    public void onCreate(FragmentManager fragmentManager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("选择图片");

        gridImages = (GridView) findViewById(R.id.grid_images);
        txtNoImage = (TextView) findViewById(R.id.txt_no_image);
        btnTakePhoto = (Button) findViewById(R.id.btn_take_photo);
        btnDone = (Button) findViewById(R.id.btn_pick_done);
        btnTakePhoto.setOnClickListener(this);
        btnDone.setOnClickListener(this);

        if (savedInstanceState != null) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList(STATE_SELECTED);
            if (saved != null) {
                selected = saved;
            }
            photoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
        }

        adapter = new ImageAdapter();
        gridImages.setAdapter(adapter);
        gridImages.setOnItemClickListener(this);
        updateDoneButton();

        loadImages();
        // 没有读图片的权限时先照样找（找不到就是空的），拿到权限后再找一次
        if (!hasPermission(readImagesPermission())) {
            ActivityCompat.requestPermissions(this, new String[]{readImagesPermission()}, REQUEST_READ_IMAGES);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(STATE_SELECTED, selected);
        outState.putString(STATE_PHOTO_PATH, photoPath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                // 清单里声明了相机权限，没拿到权限就调相机会被系统拒绝
                if (hasPermission(android.Manifest.permission.CAMERA)) {
                    takePhoto();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
                }
                break;
            case R.id.btn_pick_done:
                finishWith(new ArrayList<>(selected));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = images.get(position);
        if (!selected.remove(path)) {
            selected.add(path);
        }
        updateDoneButton();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case REQUEST_READ_IMAGES:
                if (granted) {
                    loadImages();
                } else {
                    ToastUtil.show(getContext(), "没有读取图片的权限，只能拍照");
                }
                break;
            case REQUEST_CAMERA:
                if (granted) {
                    takePhoto();
                } else {
                    ToastUtil.show(getContext(), "没有相机权限，不能拍照");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO || photoPath == null) {
            return;
        }
        File photo = new File(photoPath);
        photoPath = null;
        if (resultCode == RESULT_OK && photo.length() > 0) {
            ArrayList<String> result = new ArrayList<>(selected);
            result.add(photo.getAbsolutePath());
            finishWith(result);
        } else if (photo.exists() && photo.length() == 0) {
            // 没拍成，删掉空文件
            photo.delete();
        }
    }

    private void takePhoto() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            ToastUtil.show(getContext(), "存储卡不可用，不能拍照");
            return;
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File photo = new File(dir, name);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0 起不能把 file:// 交给别的应用，经 FileProvider 给相机写入的权限
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo);
        } else {
            uri = Uri.fromFile(photo);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        photoPath = photo.getAbsolutePath();
        try {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            photoPath = null;
            ToastUtil.show(getContext(), "没有可用的相机");
        }
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra("imglist", paths);
        setResult(RESULT_OK, data);
        finish();
    }

    private void updateDoneButton() {
        btnDone.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + ")");
    }

    private String readImagesPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return android.Manifest.permission.READ_MEDIA_IMAGES;
        }
        return android.Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 在子线程里找图片，找完回到主线程显示
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> found = findImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            showImages(found);
                        }
                    }
                });
            }
        }).start();
    }

    private void showImages(ArrayList<String> found) {
        images = found;
        // 勾选过但已经不在的图片不再算
        selected.retainAll(images);
        updateDoneButton();
        txtNoImage.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 公共的 Pictures 和 DCIM 目录（含子目录，跳过隐藏目录）里的图片文件，按修改时间新的在前
     */
    private static ArrayList<String> findImages() {
        List<File> files = new ArrayList<>();
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 0, files);
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 0, files);
        final Map<File, Long> modified = new HashMap<>();
        for (File file : files) {
            modified.put(file, file.lastModified());
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(modified.get(b), modified.get(a));
            }
        });
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static void collectImages(File dir, int depth, List<File> out) {
        if (dir == null || depth > MAX_DEPTH) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collectImages(child, depth + 1, out);
            } else if (isImage(child)) {
                out.add(child);
            }
        }
    }

    private static boolean isImage(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        for (String suffix : IMAGE_SUFFIXES) {
            if (name.endsWith(suffix)) {
                return file.length() > 0;
            }
        }
        return false;
    }

    /**
     * 图片格子：缩略图和勾选框，勾选框跟着 selected（点格子勾选，见 onItemClick）
     */
    private class ImageAdapter extends BaseAdapter {

        private DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.defult_img)
                .showImageOnFail(R.mipmap.defult_img)
                .cacheInMemory(true)
                .cacheOnDisk(false) // 本来就是本地文件
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_pick_image, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.img_pick);
                holder.check = (CheckBox) convertView.findViewById(R.id.check_pick);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = images.get(position);
            holder.check.setChecked(selected.contains(path));
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), holder.image, options);
            return convertView;
        }

        private class ViewHolder {
            private ImageView image;
            private CheckBox check;
        }
    }
}
