package ect.emessager.email.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills ChooseFolder's list on the UI thread: the current folder is left out unless it is to be
 * shown, "-NONE-" comes first when asked for, and the last chosen folder is selected.
 */
class FolderHandler extends Handler {
    private static final int MSG_FOLDERS = 1;

    final ChooseFolder chooser;

    FolderHandler(ChooseFolder chooser) {
        this.chooser = chooser;
    }

    void setFolders(List<String> folders) {
        sendMessage(obtainMessage(MSG_FOLDERS, new ArrayList<String>(folders)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what != MSG_FOLDERS) {
            return;
        }
        List<String> folders = (List<String>) msg.obj;
        chooser.adapter.setNotifyOnChange(false);
        chooser.adapter.clear();
        if (chooser.showOptionNone) {
            chooser.adapter.add("-NONE-");
        }
        int selected = -1;
        for (String name : folders) {
            if (!chooser.showCurrent && name.equals(chooser.curFolder)) {
                continue;
            }
            if (name.equals(chooser.selectedFolder)) {
                selected = chooser.adapter.getCount();
            }
            chooser.adapter.add(name);
        }
        chooser.adapter.notifyDataSetChanged();
        if (selected != -1) {
            chooser.getListView().setSelection(selected);
        }
    }
}
