package app.di;

/** ServiceModule2 under the name the file-explorer factories give it. */
public class FileExplorerModule extends ServiceModule2 {
}
