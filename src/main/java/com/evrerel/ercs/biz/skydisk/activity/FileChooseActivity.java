/*
 * Lets the user browse external storage folder by folder and toggle files into a selection kept
 * across folders, then returns the chosen absolute paths in the result Intent. show() rebuilds the
 * list for the current folder and re-checks rows already chosen. Row clicks, the OK button and
 * Back all work on the shared current folder and chosen set.
 */
package com.evrerel.ercs.biz.skydisk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrerel.ercs.biz.skydisk.R;
import com.evrerel.ercs.tech.view.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Browses the phone's storage and picks files (several, across folders). The result carries their
 * paths under "pathlist".
 */
public class FileChooseActivity extends BaseActivity {

    public static final String RESULT_PATH_LIST = "pathlist";

    private File current;
    /**
     * Rows of the shown folder in list order, so a click position indexes it directly.
     */
    private final List<File> files = new ArrayList<File>();
    /**
     * Absolute paths in the order first chosen; as a set it holds each path once, and a path stays
     * chosen after the user leaves its folder.
     */
    private final Set<String> chosen = new LinkedHashSet<String>();
    private ListView listView;
    private TextView pathView;
    private Button okButton;

    public static void showActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FileChooseActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skydisk_file_choose);
        setTitle("选择文件");
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pathView = (TextView) findViewById(R.id.tv_file_choose_path);
        okButton = (Button) findViewById(R.id.btn_file_choose_ok);
        listView = (ListView) findViewById(R.id.lv_file_choose);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    // Entering a folder rebuilds the list, and show resets each row's check from
                    // chosen, which undoes the check this click toggled.
                    show(file);
                } else if (!chosen.remove(file.getAbsolutePath())) {
                    // Reached only when remove found nothing: the first click adds the file, and
                    // the next one removes it.
                    chosen.add(file.getAbsolutePath());
                }
                updateOk();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast and keeps the screen open.
                if (chosen.isEmpty()) {
                    Toast.makeText(FileChooseActivity.this, "请选择文件", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                // Copied into an ArrayList, which the extra requires, keeping selection order.
                data.putStringArrayListExtra(RESULT_PATH_LIST, new ArrayList<String>(chosen));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        show(Environment.getExternalStorageDirectory());
    }

    /** Folders first, then files, each by name; hidden entries are left out. */
    private void show(File dir) {
        current = dir;
        pathView.setText(dir.getAbsolutePath());
        files.clear();
        // listFiles gives null for an unreadable folder, which leaves the list empty.
        File[] list = dir.listFiles();
        if (list != null) {
            Arrays.sort(list, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // Folders sort before files, and two entries of the same kind fall to
                    // case-insensitive name order, so a folder 'z' precedes 'b.txt', which
                    // precedes 'C.txt'.
                    if (o1.isDirectory() != o2.isDirectory()) {
                        return o1.isDirectory() ? -1 : 1;
                    }
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            });
            for (File f : list) {
                // Dot-named entries are dropped here, so files matches the rows shown.
                if (!f.getName().startsWith(".")) {
                    files.add(f);
                }
            }
        }
        List<String> names = new ArrayList<String>();
        for (File f : files) {
            names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // A new adapter starts with no rows checked, so each row is checked when chosen holds its
        // path.
        for (int i = 0; i < files.size(); i++) {
            listView.setItemChecked(i, chosen.contains(files.get(i).getAbsolutePath()));
        }
        updateOk();
    }

    private void updateOk() {
        // Example: two chosen files show '确定(2)'; with none the label is plain '确定'.
        okButton.setText(chosen.isEmpty() ? "确定" : "确定(" + chosen.size() + ")");
    }

    /** Back goes up one folder until the storage root. */
    @Override
    public void onBackPressed() {
        File root = Environment.getExternalStorageDirectory();
        // Climbing stops at the storage root or at a folder with no parent; only there does Back
        // close the screen.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
