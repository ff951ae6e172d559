/*
 * Adds scan, which returns a Flow of Resource results for one URL.
 */
package app.account4;

import kotlinx.coroutines.flow.Flow;

public interface ScanService extends StateProvider<Object> {

    Flow<Resource<SyraRoAnalysisData, AnalysisState>> scan(String url);
}
