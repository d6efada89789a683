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
        // The crumbs name the folders below baseDir, so dir is looked for from there and cuts
        // currentDir just after it. With base "/sdcard/Download/" and "x/Download" the result is
        // "/sdcard/Download/x/Download", even when the base holds the same name.
        String currentDir = activity.currentDir.substring(0, activity.currentDir.indexOf(dir, activity.baseDir.length()) + dir.length());
        activity.loadDirectory(currentDir);
    }
}
