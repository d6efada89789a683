/*
 * A Runnable that hides the owning ControllerCover's controller by calling
 * setControllerState(false) each time it runs.
 */
package github.hellocsl.ucmainpager.video.cover;

final class ControllerHideTask implements Runnable {

    final ControllerCover owner;

    ControllerHideTask(ControllerCover owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setControllerState(false);
    }
}
