// Stand-in for an internal callback type of Firebase that has no public name; app.strings.Utils
// hands it a message.
package e.b.c.i.e;

public interface b {
    void b(String message);
}
