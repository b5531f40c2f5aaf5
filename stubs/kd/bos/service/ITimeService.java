// Stand-in for the host platform: the time service that a filter condition may use.
package kd.bos.service;

public interface ITimeService {
}
