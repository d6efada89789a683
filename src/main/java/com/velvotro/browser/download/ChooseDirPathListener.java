package com.velvotro.browser.download;

final class ChooseDirPathListener implements DirectoryAdapter.DirectorySelectListener {

    final ChooseDirActivity activity;

    ChooseDirPathListener(ChooseDirActivity chooseDirActivity) {
        activity = chooseDirActivity;
    }

    @Override
    public final void onDirectorySelected(String dir) {
        // A null selection is ignored.
        if (dir == null) {
            return;
        }
        // Cuts currentDir just after dir. With "/sdcard/Download/x" and "sdcard/Download" the
        // result is "/sdcard/Download".
        String currentDir = activity.currentDir.substring(0, activity.currentDir.indexOf(dir) + dir.length());
        activity.loadDirectory(currentDir);
    }
}
