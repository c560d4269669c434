// Stand-in for oh.JobDescriptor (obfuscated package, class not in the tree): the marker interface
// JobState implements; no caller uses a member of it.
// The operations list shows it as one of its rows, hence listitems.OperationItem.
package oh;

public interface JobDescriptor extends listitems.OperationItem {
}
