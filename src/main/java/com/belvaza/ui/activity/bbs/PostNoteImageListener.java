/*
 * Handles photo grid actions: add opens the photo selector; delete removes the path, re-enables
 * adding and sets the adapter again with the updated list.
 */
package com.belvaza.ui.activity.bbs;

class PostNoteImageListener implements ChoosePicAdapter.OnPhotoActionListener {
    final BbsPostNoteActivity activity;

    PostNoteImageListener(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddClick() {
        activity.openPhotoSelector();
    }

    @Override
    public void onDeleteClick(String imagePath) {
        // remove takes out the first path that is equal; the freed slot is why adding is enabled
        // again.
        activity.imagePaths.remove(imagePath);
        activity.addPhotoEnabled=true;
        activity.photoAdapter.replaceItems(activity.imagePaths);
        activity.photoGrid.setAdapter(activity.photoAdapter);
    }
}
