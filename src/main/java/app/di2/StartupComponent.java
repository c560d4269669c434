package app.di2;

/** Starts the application's long-running services once the graph is built. */
public interface StartupComponent {

    void startServices();
}
