package github.hellocsl.ucmainpager.video.cover;

/**
 * Refreshes the controller's time and seek bar once a second while the cover is shown.
 */
final class ControllerTimerTask implements Runnable {

    final ControllerCover owner;

    ControllerTimerTask(ControllerCover owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateTime();
        owner.getView().postDelayed(this, 1000);
    }
}
