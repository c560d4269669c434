package app.di;

/** OperationsModule under the name the file-operation factories give it. */
public class FileOperationsServiceModule extends OperationsModule {
}
