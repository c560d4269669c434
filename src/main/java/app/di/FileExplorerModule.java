package app.di;

/** MainServiceModule under the name the file-explorer factories give it. */
public class FileExplorerModule extends MainServiceModule {
}
