/**
 * Runnable that creates a TextSearch and calls setVisible(true) on it when run.
 */
final class AppStarter implements Runnable {

    public final void run()
    {
        TextSearch ts = new TextSearch();
        ts.setVisible(true);
    }

}
