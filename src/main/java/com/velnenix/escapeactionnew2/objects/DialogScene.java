package com.velnenix.escapeactionnew2.objects;

import com.velnenix.escapeactionnew2.resources.IAndengineResourceManager;
import com.velnenix.escapeactionnew2.scenes.CoreScene;

/**
 * A scene that knows whether a dialog (controller view) is showing; rooms ignore touches then.
 */
public class DialogScene extends CoreScene {

    private boolean dialogShowed;

    public DialogScene(IAndengineResourceManager resourceManager) {
        super(resourceManager);
    }

    public boolean isDialogShowed() {
        return dialogShowed;
    }

    public void setDialogShowed(boolean dialogShowed) {
        this.dialogShowed = dialogShowed;
    }
}
