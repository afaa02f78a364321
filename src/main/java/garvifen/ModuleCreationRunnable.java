/*
 * Creates an ADCVMModule from a message's "info" object and "filepath" string, using the captured
 * activity, module type and executor. It then registers the module with the controller's ad
 * system.
 */
package garvifen;

import android.app.Activity;

import com.adcolony.sdk.ADCVMModule;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Controls module creation for CVM
 */
class ModuleCreationRunnable implements Runnable {
    final MainController controller;
    final AdMessage message;
    final int moduleType;
    final Activity activity;
    final ExecutorService executor;

    ModuleCreationRunnable(MainController controller, AdMessage message, int moduleType, Activity activity, ExecutorService executor) {
        this.controller = controller;
        this.message = message;
        this.moduleType = moduleType;
        this.activity = activity;
        this.executor = executor;
    }

    @Override
    public void run() {
        JSONObject info = JsonUtils.getJsonObject(message.getData(), "info");
        // The config is read from the controller held by AppState, while registration below goes
        // through the controller field.
        MainController mainController = AppState.getController();
        // Only type 1 modules get the config's JSON under "options", and only when a config is
        // set; any other type, or a null config, leaves info as read.
        if (moduleType == 1 && mainController.getConfig() != null) {
            JsonUtils.put(info, "options", mainController.getConfig().toJson());
        }

        ADCVMModule module = new ADCVMModule(activity, moduleType, JsonUtils.getString(message.getData(), "filepath"), info, executor);
        controller.adSystem.register(module);
    }
}
