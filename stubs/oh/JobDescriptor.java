// Stand-in for oh.JobDescriptor (obfuscated package, class not in the tree): the marker interface
// JobState implements; no caller uses a member of it.
package oh;

public interface JobDescriptor {
}
