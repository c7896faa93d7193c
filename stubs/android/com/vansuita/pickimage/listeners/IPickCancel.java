// Replacement for the PickImage library (com.vansuita.pickimage): told when no image was picked.
package com.vansuita.pickimage.listeners;

public interface IPickCancel {
    void onCancelClick();
}
