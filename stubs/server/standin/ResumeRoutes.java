// Stand-in for the app's backend: the paths for a person's resume.
package standin;

class ResumeRoutes {
    ResumeRoutes(StandInServer s) {
    }
}
