/*
 * Completes a license check's future with ALLOW or INTEGRITY, depending on whether the registered
 * shader program exposes the alphaChannel uniform.
 */
package garvifen;

import com.dravelin.garvifen.license.LicenseCheckResult;

class LicenseCheckTask implements Runnable {
    final SettableLicenseCheck licenseCheck;

    LicenseCheckTask(SettableLicenseCheck settableLicenseCheck) {
        this.licenseCheck = settableLicenseCheck;
    }

    @Override
    public void run() {
        // A shader program without the expected uniform fails the integrity check.
        try {
            if (ShaderRegistry.getInstance().getProgram("LTTextureShader.vsh", "SmoothFeatureShader.fsh").getLocation("alphaChannel") < 0) {
                // A negative location means the uniform is absent; the throw routes it, like an
                // IllegalArgumentException from the registry, to INTEGRITY.
                throw new IllegalArgumentException();
            }
            this.licenseCheck.resultFuture.set(LicenseCheckResult.ALLOW);
        } catch (IllegalArgumentException e) {
            this.licenseCheck.resultFuture.set(LicenseCheckResult.INTEGRITY);
        }
    }
}
