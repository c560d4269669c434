// Stand-in for the job-descriptor marker interface under its renamed package: JobState implements it
// and nothing reads a member of it.
package oh;

public interface JobDescriptor {
}
