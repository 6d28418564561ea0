// Stand-in for an internal type of Google Mobile Ads that has no public name; app.strings.Utils
// only passes it along.
package e.b.b.d.f.a;

public final class q02 {
}
